package com.activity.transition;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Stand-in for the activity transition library's launching side, written for this app's caller:
 * with(activity).from(view).launch(intent) starts the activity; the shared-view animation of the
 * original is not rebuilt (ActivityTransition is its receiving side).
 */
public class TransitionLauncher {
    private final Activity activity;

    private TransitionLauncher(Activity activity) {
        this.activity = activity;
    }

    public static TransitionLauncher with(Activity activity) {
        return new TransitionLauncher(activity);
    }

    public TransitionLauncher from(View view) {
        return this;
    }

    public void launch(Intent intent) {
        activity.startActivity(intent);
    }
}
