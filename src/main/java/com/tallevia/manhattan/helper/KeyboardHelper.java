/*
 * Static soft-keyboard helpers: hide the keyboard for an activity's focused view, show it for an
 * EditText after a delay, and test whether a touch lands outside an EditText's on-screen
 * rectangle.
 */
package com.tallevia.manhattan.helper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 软键盘工具
 */
public class KeyboardHelper {

    public static void hideKeyboard(Context mContext) {
        // 隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // mContext must be an Activity. Nothing is done when the soft input mode equals
        // SOFT_INPUT_STATE_HIDDEN or no view has focus, because hiding needs the focused view's
        // window token.
        if (((Activity) mContext).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && ((Activity) mContext).getCurrentFocus() != null) {
           inputMethodManager.hideSoftInputFromWindow(
                    ((Activity) mContext).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showKeyboardDelayed(final EditText editText, final int delayMillions) {
        // Each call creates a new Timer. The task runs once on that Timer's own thread after
        // delayMillions milliseconds.
        Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        };
        timer.schedule(task, delayMillions);
    }

    /*
     * Whether the touch falls outside the given EditText
     */
    public static boolean isTouchOutsideEditText(View v,MotionEvent event) {
        boolean flag = false;
        // Returns false for null or non-EditText views. The rectangle comes from
        // getLocationInWindow plus the view's width and height. The bounds are strict, so a touch
        // exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom)) {
                flag = true;
            }
        }
        return flag;
    }

}
