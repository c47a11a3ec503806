/*
 * Wraps View.OnClickListener so that subclasses implement onSingleClick, which runs only when more
 * than CLICK_INTERVAL milliseconds have passed since the last accepted click.
 */
package com.tallevia.manhattan.common;

import android.view.View;

import java.util.Calendar;

/**
 * 防止重复点击
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0L;
    public static final int CLICK_INTERVAL = 1000;

    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();
        // Only accepted clicks update lastClickTime, so a click 800 ms after an accepted one is
        // dropped without restarting the window, while the first click always passes because
        // lastClickTime starts at 0.
        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
