/*
 * Shows a countdown in a TextView by having tickHandler post itself a message every second. start
 * posts the first tick right away, and stop removes any tick still pending.
 */
package com.tallevia.manhattan.tools;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class CountdownTimer {
    private static final int MSG_TICK = 1;
    private static final int TICK_INTERVAL_MS = 1000;

    final Handler tickHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_TICK:
                // Each tick shows the value before decrementing it. A start of 3 shows 3, 2, 1, 0
                // and then stops, while a negative start shows one value only.
                textView.setText(prefix + TimeUtils.formatCountdown(remainingSeconds));
                remainingSeconds--;
                if (remainingSeconds >= 0) {
                    Message message = tickHandler.obtainMessage(MSG_TICK);
                    tickHandler.sendMessageDelayed(message, TICK_INTERVAL_MS);
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    private TextView textView;
    private long remainingSeconds;
    private String prefix;

    public CountdownTimer(TextView textView, long remainingSeconds, String prefix) {
        this.textView = textView;
        this.remainingSeconds = remainingSeconds;
        this.prefix = prefix;
    }

    public void start() {
        tickHandler.sendMessage(tickHandler.obtainMessage(MSG_TICK));
    }

    public void stop() {
        tickHandler.removeMessages(MSG_TICK);
    }
}
