package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment service (not rebuilt): pay(...) answers at once that the user
 * cancelled (resultStatus 6001), in Alipay's result format. Only a test may make the next call
 * answer otherwise, through setNextResultForTest (nothing in the app calls it).
 */
public class PayTask {
    private static final String NOT_PAID = "resultStatus={6001};memo={用户中途取消};result={}";
    private static volatile String nextResult;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        String result = nextResult;
        nextResult = null;
        return result != null ? result : NOT_PAID;
    }

    /** Test hook: the result of the next pay(...) call, e.g. "resultStatus={9000};memo={};result={}". */
    public static void setNextResultForTest(String result) {
        nextResult = result;
    }
}
