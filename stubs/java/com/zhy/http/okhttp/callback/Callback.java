/*
 * Keeps only the three abstract methods; the library's Callback also has overridable onBefore,
 * onAfter and inProgress hooks, which this stub lacks.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' callback (2.x signatures, no request id), written for this app's
 * callbacks: parseNetworkResponse runs on the worker thread, onResponse / onError on the main one.
 */
public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
