package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push service (not rebuilt): no push connection and no client id; it
 * only remembers whether push is turned on (on by default, for the life of the process).
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private boolean pushOn = true;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public String getClientid(Context context) {
        return null;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }
}
