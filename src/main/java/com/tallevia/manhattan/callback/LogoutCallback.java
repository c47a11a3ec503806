/*
 * Completes logout after SettingActivity's request. On code 200 it clears the coupon-point and
 * auto-login preferences and finishes every activity except MainActivity. It then switches
 * MainActivity to the me tab, marks the app logged out and removes all stored cookies. Other codes
 * and request errors change nothing.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.SettingActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.PrefsManager;

import org.xutils.common.Callback;
import org.xutils.http.cookie.DbCookieStore;

public class LogoutCallback implements Callback.CommonCallback<String> {

    private SettingActivity activity;

    public LogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // The raw BaseResponse is enough here, since only the code is read.
        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        if (response.getCode() == 200) {
            // 清除数据
            PrefsManager prefs = PrefsManager.getInstance(activity);
            prefs.setShowCouponPoint(false);
            prefs.setAutoLogin(false);

            activity.showToast("退出成功");
            // Once the other activities are finished, MainActivity is the one updated next, and
            // findActivity must return it.
            ActivityStack.finishAllExcept(MainActivity.class);

            MainActivity mainActivity = (MainActivity) ActivityStack.findActivity(MainActivity.class);
            mainActivity.selectMe();
            mainActivity.app.setLoggedIn(false);

            // 清除Cookie
            DbCookieStore.INSTANCE.removeAll();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
