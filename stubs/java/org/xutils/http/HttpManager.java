package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.cookie.DbCookieStore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for xUtils3's HTTP client (what x.http() returns), written for this app's callers.
 * Builds the URL from the bean's @HttpRequest host and path, sends the bean's non-static,
 * non-transient, non-null fields as query string (GET) or form body (POST; multipart when a File
 * is among them or setMultipart(true)), over OkHttp on a background thread. Cookies live in
 * DbCookieStore, matched against the request's own (logical) URL. onSuccess(body) or
 * onError(ex, false), then onFinished(), run on the main thread; HTTP status outside 2xx (and
 * 204/205) is an error. System property "shop.server" (e.g. http://127.0.0.1:8080): when set,
 * every request goes there with its own path.
 */
public class HttpManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final CookieManager COOKIES = new CookieManager(DbCookieStore.INSTANCE, CookiePolicy.ACCEPT_ALL);

    public void get(RequestParams params, Callback.CommonCallback<String> callback) {
        send(params, false, callback);
    }

    public void post(RequestParams params, Callback.CommonCallback<String> callback) {
        send(params, true, callback);
    }

    private void send(RequestParams params, boolean post, Callback.CommonCallback<String> callback) {
        HttpRequest annotation = params.getClass().getAnnotation(HttpRequest.class);
        HttpUrl logical = HttpUrl.get(annotation.host() + "/" + annotation.path());
        String server = System.getProperty("shop.server");
        HttpUrl.Builder url = server == null ? logical.newBuilder()
                : HttpUrl.get(server).newBuilder().encodedPath(logical.encodedPath());
        Map<String, Object> fields = fields(params);
        boolean multipart = params.multipart || !params.files.isEmpty();
        for (Object value : fields.values()) {
            multipart |= value instanceof File;
        }
        for (String[] p : params.queryParams) {
            url.addQueryParameter(p[0], p[1]);
        }
        Request.Builder request = new Request.Builder();
        if (!post) {
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            request.get();
        } else if (multipart) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            Map<String, Object> parts = new LinkedHashMap<>(fields);
            parts.putAll(params.files);
            for (Map.Entry<String, Object> e : parts.entrySet()) {
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    body.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else {
                    body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            request.post(body.build());
        } else {
            FormBody.Builder body = new FormBody.Builder(StandardCharsets.UTF_8);
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                body.add(e.getKey(), String.valueOf(e.getValue()));
            }
            request.post(body.build());
        }
        request.url(url.build());
        URI cookieUri = logical.uri();
        try {
            List<String> cookies = COOKIES.get(cookieUri, Collections.<String, List<String>>emptyMap()).get("Cookie");
            if (cookies != null && !cookies.isEmpty()) {
                request.header("Cookie", String.join("; ", cookies));
            }
        } catch (IOException ignored) {
        }
        for (Map.Entry<String, String> h : params.headers.entrySet()) {
            if (h.getValue() == null || h.getValue().isEmpty()) {
                request.removeHeader(h.getKey());
            } else {
                request.header(h.getKey(), h.getValue());
            }
        }
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(params.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(params.connectTimeout, TimeUnit.MILLISECONDS).build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> {
                    callback.onError(e, false);
                    callback.onFinished();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    COOKIES.put(cookieUri, response.headers().toMultimap());
                    body = new String(response.body().bytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                int code = response.code();
                if (code < 200 || code >= 300 || code == 204 || code == 205) {
                    onFailure(call, new IOException("HTTP " + code + " " + response.message()));
                    return;
                }
                main.post(() -> {
                    try {
                        callback.onSuccess(body);
                    } catch (Throwable t) {
                        callback.onError(t, true);
                    }
                    callback.onFinished();
                });
            }
        });
    }

    /** The declared fields of the bean and its superclasses below RequestParams, by name. */
    private static Map<String, Object> fields(RequestParams params) {
        Map<String, Object> fields = new LinkedHashMap<>();
        try {
            for (Class<?> c = params.getClass(); c != RequestParams.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    Object value = f.get(params);
                    if (value != null && !fields.containsKey(f.getName())) {
                        fields.put(f.getName(), value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }
}
