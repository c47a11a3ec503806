/*
 * Starts the app from its manifest launcher activity under Robolectric, against a ShopServer whose
 * URL goes in the system property shop.server. It runs about four seconds of looper time, starting
 * each screen the current one asks for, so a splash that forwards to another screen is followed.
 * It then prints the last screen's class and visible texts and writes a PNG of it. It asserts
 * nothing and stops the server only at the end.
 */
package com.tallevia.manhattan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubs.shop.ShopServer;

/**
 * Not a test: starts the app the way Android would, from the manifest's launcher activity, against
 * the stand-in shop server on a free loopback port, lets the splash run its course and prints the
 * screen that shows (activity and visible texts); writes target/app-start.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        System.setProperty("shop.server", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the first screen is whatever the
        // manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // 40 rounds of 100 ms looper time each, plus 50 ms of real sleep so that server replies on
        // other threads can arrive between rounds.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            // Only the newest screen is followed; the earlier one stays alive but is not inspected
            // again.
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        View root = screen.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("Screen: " + screen.getClass().getName() + "\n");
        texts(root, out);
        System.out.println(out);
        // The bitmap takes the decor view's laid-out size; createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static void texts(View view, StringBuilder out) {
        // Skips a view that isn't shown together with everything under it; empty texts are left
        // out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
