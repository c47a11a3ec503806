/*
 * Base for Robolectric tests of the app's screens. Each test gets a new ShopServer whose URL is
 * published in shop.server; screens are started through ActivityController and remembered, and
 * tearDown destroys them and resets process-wide state. After every action, settle polls until the
 * main looper is idle and no HTTP call is counted, so assertions see the screen after the server
 * has replied. Subclasses drive screens with start, follow, click and type, and reach a logged-in
 * state through login.
 */
package com.tallevia.manhattan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.common.MissBearApplication;
import com.tallevia.manhattan.manager.ActivityStack;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.http.cookie.DbCookieStore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import stubs.shop.ShopServer;

/**
 * Runs the app's screens under Robolectric against the stand-in shop server: starts a screen the way
 * the app does, taps its views, waits for the server's replies and reads the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Replaced before every test; subclasses also read seeded data from it, such as the last SMS
     * code sent.
     */
    protected static ShopServer server;
    /**
     * Every controller started during the test, in start order, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Each test starts from a newly seeded server. */
    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("shop.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        // Lets pending replies land before the screens go away.
        settle();
        for (ActivityController<?> c : controllers) {
            try {
                // A screen the app already finished may throw during this sequence; the exception
                // is ignored so the remaining screens are still closed.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed by the app itself
            }
        }
        // Static state outlives the test in one class loader, so the activity stack, stored
        // cookies and the queued payment and sign-in results are cleared for the next test.
        ActivityStack.activities.clear();
        DbCookieStore.INSTANCE.removeAll();
        PayTask.setNextResultForTest(null);
        UMShareAPI.setNextSignInForTest(null, null, null);
        server.stop();
        System.clearProperty("shop.server");
    }

    /** Starts a screen with its intent, as the app's own startActivity would, and waits for its replies. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup creates, starts, resumes and shows the screen, so its first requests are already
        // sent when settle begins waiting.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        settle();
        return c.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Starts the screen that the given activity last asked for, and returns it. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        return followScreen(from, expected).get();
    }

    /** As follow, keeping the screen's controller, for a test that restarts or closes the screen itself. */
    protected <T extends Activity> ActivityController<T> followScreen(Activity from, Class<T> expected) {
        // Reading the next started intent also removes it from the queue; the test fails if
        // nothing, or a different screen, was asked for.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        controllers.add(c);
        settle();
        return c;
    }

    /** Waits until no request is in flight and the main looper has run everything that is due. */
    protected static void settle() {
        // Gives up after 15 seconds of real time without failing; the assertions that follow then
        // show what is wrong.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        // Needs three quiet rounds in a row, 20 ms apart, because a reply can reach the looper
        // just after a check found nothing in flight; any busy round resets the count to zero.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (inFlight() == 0 && ShadowLooper.shadowMainLooper().isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            sleep(20);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set rather than losing it.
            Thread.currentThread().interrupt();
        }
    }

    private static int inFlight() {
        // Adds the xUtils counter to the running and queued calls of the OkHttp client that
        // OkHttpUtils keeps in its static CLIENT field.
        return HostApplication.RequestCounter.IN_FLIGHT.get() + calls("com.zhy.http.okhttp.OkHttpUtils");
    }

    private static int calls(String type) {
        try {
            java.lang.reflect.Field f = Class.forName(type).getDeclaredField("CLIENT");
            f.setAccessible(true);
            OkHttpClient client = (OkHttpClient) f.get(null);
            return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            // An unreadable field fails the test rather than being counted as idle.
            throw new IllegalStateException(e);
        }
    }

    /** The seeded user of the stand-in server. */
    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "123456";

    /** Opens the main screen, as the launcher does after the splash. */
    protected MainActivity main() {
        return start(MainActivity.class);
    }

    /** Logs in as the seeded user through the login screen, over the main screen. */
    protected void login() {
        // The login screen is started on its own rather than from the Me tab; only the
        // application's logged-in flag is checked, and the screen stays in the controller list.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_username, MOBILE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        if (!((MissBearApplication) login.getApplication()).isLoggedIn()) {
            throw new AssertionError("login failed");
        }
    }

    /** Taps a view of the screen and waits for what it started. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            // The message names the missing view by its resource entry name.
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        click(view);
    }

    protected static void click(View view) {
        // performClick runs the listener at once; settle then waits for any requests it started.
        view.performClick();
        settle();
    }

    protected static MissBearApplication app() {
        return (MissBearApplication) RuntimeEnvironment.getApplication();
    }

    /** The row view the list's adapter shows at this position (headers excluded). */
    protected static View row(AdapterView<?> list, int position) {
        // Unwrapping a HeaderViewListAdapter makes position 0 the first data row rather than a
        // header; the row is built new, with no view to reuse.
        Adapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter.getView(position, null, list);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events and no settle, so nothing is sent until a click.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
