/*
 * Handles the reply to a request for a registration SMS code. Code 200 toasts that the code was
 * sent, starts a 60,000 ms countdown ticking every 1,000 ms and disables sending through
 * setSendCodeEnabled(false). The inner timer shows the seconds left on sendCodeButton and, on
 * finish, sets the retry text and re-enables sending. Non-200 codes toast the server message.
 * onError chooses a network or server message only by whether the network is available.
 */
package com.tallevia.manhattan.callback;

import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.RegisterActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import org.xutils.common.Callback;

/**
 *
 * Description:发送验证码回调
 *
 */
public class SendRegisterCodeCallback implements Callback.CommonCallback<String> {

    private RegisterActivity registerActivity;

    public SendRegisterCodeCallback(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        Gson gson = new Gson();
        // A raw BaseResponse is enough here, since only code and msg are used.
        BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
        if (baseResponse.getCode() == 200) {
            registerActivity.showToast("短信验证码已发送到手机");
            new RegisterCodeCountDownTimer(60 * 1000, 1000).start();
            registerActivity.setSendCodeEnabled(false);
        } else {
            registerActivity.showToast(baseResponse.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Only a missing network gives the network message here; a connect error or timeout with
        // the network up gets the server-error text.
        if (!NetworkUtils.isNetworkAvailable(registerActivity)) {
            registerActivity.showToastResId(R.string.network_error);
        } else {
            registerActivity.showToast("服务器出现异常");
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
    }

    class RegisterCodeCountDownTimer extends CountDownTimer {
        public RegisterCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, floored, so 30,999 ms displays 30.
            registerActivity.sendCodeButton.setText("请等待" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            registerActivity.sendCodeButton.setText("重新获取");
            registerActivity.setSendCodeEnabled(true);
        }
    }
}
