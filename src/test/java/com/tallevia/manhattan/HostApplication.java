/*
 * Test application that prepares the process, then runs the app's own onCreate. It gives the app a
 * native library folder and registers ShopServerRequest for http and https, plus RequestCounter as
 * the default xUtils tracker. It also clears LeakCanary's installed watcher, the activity stack,
 * each listed class's static instance field and xUtils's stored application. All this happens
 * before super.onCreate, so the app starts with empty singletons and its xUtils requests go to the
 * server named in shop.server.
 */
package com.tallevia.manhattan;

import com.squareup.leakcanary.internal.LeakCanaryInternals;
import com.tallevia.manhattan.common.MissBearApplication;
import com.tallevia.manhattan.manager.ActivityStack;

import org.xutils.http.RequestParams;
import org.xutils.http.app.RequestTracker;
import org.xutils.http.request.HttpRequest;
import org.xutils.http.request.UriRequest;
import org.xutils.http.request.UriRequestFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host's part under Robolectric, giving what a device gives: every app gets a native library
 * folder (Robolectric leaves it null, Fresco's SoLoader reads it), and every start of the app is a
 * new process (Robolectric makes a new application per test in one class loader), so the app's own
 * singletons, xUtils's application and LeakCanary's once-per-process install start empty; and the
 * network sends the shop's hosts to the stand-in server named by the system property shop.server,
 * as a device's network would (xUtils requests through ShopServerRequest). Then the app starts.
 */
public class HostApplication extends MissBearApplication {
    /**
     * Names relative to com.tallevia.manhattan; each class must declare a static field named
     * instance, which is set to null.
     */
    private static final String[] SINGLETONS = {"fragment.HomeFragment", "fragment.MallFragment",
            "fragment.HotFragment", "fragment.ClassifyFragment", "fragment.StrategyFragment", "fragment.MeFragment",
            "fragment.home.FindFragment", "fragment.home.WhiteUpFragment", "fragment.home.CareFragment",
            "fragment.home.HeyTechnologyFragment", "fragment.dialog.PreferentialAllDialogFragment",
            "fragment.dialog.GoodsConfigDialogFragment", "helper.RequestManager", "tools.PrefsManager",
            "tools.AddressDialogUtils"};

    @Override
    public void onCreate() {
        File dir = new File(getApplicationInfo().dataDir, "lib");
        // The result of mkdirs is ignored; the path is recorded either way.
        dir.mkdirs();
        getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
        // Registered before super.onCreate, so requests the app makes while starting already use
        // these classes.
        UriRequestFactory.registerRequestClass("http", ShopServerRequest.class);
        UriRequestFactory.registerRequestClass("https", ShopServerRequest.class);
        UriRequestFactory.registerDefaultTrackerClass(RequestCounter.class);
        LeakCanaryInternals.installedRefWatcher = null;
        ActivityStack.activities.clear();
        try {
            for (String name : SINGLETONS) {
                // A missing class or field becomes an IllegalStateException, failing the test
                // while the application starts.
                Field instance = Class.forName("com.tallevia.manhattan." + name).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            // x$Ext is the binary name of the nested class Ext inside org.xutils.x.
            Field xutilsApp = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
            xutilsApp.setAccessible(true);
            xutilsApp.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** An xUtils HTTP request whose URL keeps its path and query but goes to shop.server when that is set. */
    public static class ShopServerRequest extends HttpRequest {
        public ShopServerRequest(RequestParams params, Type loadType) throws Throwable {
            super(params, loadType);
        }

        @Override
        protected String buildQueryUrl(RequestParams params) throws IOException {
            String url = super.buildQueryUrl(params);
            String server = System.getProperty("shop.server");
            return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
    }

    /** Counts the xUtils requests from their start (a tracker is made for each) to their finish. */
    public static class RequestCounter implements RequestTracker {
        /**
         * Shared by all requests; AppTestCase reads it to decide whether anything is still
         * pending.
         */
        public static final AtomicInteger IN_FLIGHT = new AtomicInteger();

        public RequestCounter() {
            // Counting in the constructor counts a request from the moment its tracker exists,
            // before any waiting or start callback.
            IN_FLIGHT.incrementAndGet();
        }

        @Override
        public void onFinished(UriRequest request) {
            // Only this callback decrements; the other callbacks leave the count alone.
            IN_FLIGHT.decrementAndGet();
        }

        @Override
        public void onWaiting(RequestParams params) {
        }

        @Override
        public void onStart(RequestParams params) {
        }

        @Override
        public void onRequestCreated(UriRequest request) {
        }

        @Override
        public void onCache(UriRequest request, Object result) {
        }

        @Override
        public void onSuccess(UriRequest request, Object result) {
        }

        @Override
        public void onCancelled(UriRequest request) {
        }

        @Override
        public void onError(UriRequest request, Throwable ex, boolean isCallbackError) {
        }
    }
}
