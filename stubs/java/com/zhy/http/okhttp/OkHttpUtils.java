package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils, handing on to OkHttp 3: get()/post().url(u).build().execute(cb) as
 * this app calls it (a POST sends an empty form). No cookies are sent. URLs whose host ends with
 * "shop.example" go to the system property "shop.server" (e.g. http://127.0.0.1:8080) with their
 * own path and query when it is set.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static Builder get() {
        return new Builder(false);
    }

    public static Builder post() {
        return new Builder(true);
    }

    public static class Builder {
        private final boolean post;
        private String url;

        Builder(boolean post) {
            this.post = post;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            HttpUrl target = HttpUrl.get(url);
            String server = System.getProperty("shop.server");
            if (server != null && target.host().endsWith("shop.example")) {
                target = HttpUrl.get(server).newBuilder().encodedPath(target.encodedPath())
                        .encodedQuery(target.encodedQuery()).build();
            }
            Request.Builder request = new Request.Builder().url(target);
            if (post) {
                request.post(new FormBody.Builder().build());
            }
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        @SuppressWarnings("unchecked")
        public void execute(final Callback callback) {
            // Only onResponse and onError are delivered here, while the library's callback also
            // receives onBefore and onAfter.
            final Handler main = new Handler(Looper.getMainLooper());
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    main.post(() -> callback.onError(call, e));
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        final Object result = callback.parseNetworkResponse(response);
                        main.post(() -> callback.onResponse(result));
                    } catch (final Exception e) {
                        main.post(() -> callback.onError(call, e));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
