package com.activity.transition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the activity transition library's receiving side, written for this app's caller:
 * with(intent).to(view).start(savedInstanceState). The original animates the view from the
 * launcher's origin; this stand-in leaves the view in place (purely visual).
 */
public class ActivityTransition {

    private ActivityTransition() {
    }

    public static ActivityTransition with(Intent intent) {
        return new ActivityTransition();
    }

    public ActivityTransition to(View view) {
        return this;
    }

    public void start(Bundle savedInstanceState) {
    }
}
