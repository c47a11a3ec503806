/*
 * Handles the reply to sending a bind-mobile verification code. On code 200 it toasts that the SMS
 * was sent, starts a 60-second countdown ticking every second and disables the get-code button.
 * Otherwise it toasts the server message. The inner timer rewrites the activity's getCodeButton on
 * each tick and re-enables the button when it finishes. Errors, cancellation and finish do
 * nothing.
 */
package com.tallevia.manhattan.callback;

import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.BindMobileActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

/**
 *
 * 发送绑定手机的验证码
 *
 */
public class SendBindMobileCallback implements Callback.CommonCallback<String> {

    public BindMobileActivity activity;
    public SendBindMobileCallback(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("SendBindMobileCallBack result:" + result);
        Gson gson = new Gson();
        // Parsed as a raw BaseResponse because only code and msg are read.
        BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
        if (baseResponse.getCode() == 200) {
            activity.showToast("短信验证码已发送到手机");
            // The total is 60 * 1000 = 60,000 ms with a 1,000 ms tick. The timer is not stored, so
            // nothing here can cancel it.
            new CodeCountDownTimer(60 * 1000, 1000).start();
            activity.updateGetCodeButton(false);
        } else {
            activity.showToast(baseResponse.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
    }

    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59,400 ms shows 59 seconds.
            activity.getCodeButton.setText("请等待" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            activity.getCodeButton.setText("重新获取");
            activity.updateGetCodeButton(true);
        }
    }
}
