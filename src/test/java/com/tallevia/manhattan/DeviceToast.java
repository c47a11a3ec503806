/*
 * Replaces Toast.makeText under Robolectric with a toast whose view is a LinearLayout holding one
 * TextView with the platform message id. Code that adds to the toast's view then finds a
 * container. The text and duration are also set on the toast itself, and tests read them from the
 * latest toast.
 */
package com.tallevia.manhattan;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: a device (the app targets SDK 28) gives a text toast its default view, a
 * LinearLayout holding the message, which BaseActivity.showIconToast adds its icon to; Robolectric's
 * toast has no view. Registered for every test in robolectric.properties.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        LinearLayout view = new LinearLayout(context);
        TextView message = new TextView(context);
        // The platform's message id lets code find the text view inside the toast's view.
        message.setId(android.R.id.message);
        message.setText(text);
        view.addView(message);
        toast.setView(view);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
