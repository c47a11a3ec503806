package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;

/**
 * Stand-in for the xUtils3 entry point: keeps the application and hands out the HTTP client.
 * Written for this app's callers (x.Ext.init, x.app, x.http); nothing else of xUtils is rebuilt.
 */
public final class x {
    private static Application app;
    private static final HttpManager HTTP = new HttpManager();

    public static Application app() {
        return app;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }
    }
}
