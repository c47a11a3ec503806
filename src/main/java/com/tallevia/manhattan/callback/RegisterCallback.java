/*
 * Handles the reply to a registration request from RegisterActivity. The loading dialog closes
 * first on both success and error. A 200 code shows a success toast and goes back; any other code
 * shows the server's message.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.RegisterActivity;
import com.tallevia.manhattan.bean.response.RegisterResponse;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;

public class RegisterCallback implements Callback.CommonCallback<String> {

    public RegisterCallback(RegisterActivity activity){
        this.activity = activity;
    }

    private RegisterActivity activity;

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        DialogUtils.dismissLoginingDialog();
        RegisterResponse registerResponse = new Gson().fromJson(result, RegisterResponse.class);
        if (registerResponse.getCode() == 200) {
            activity.showToast("注册成功");
            // onBackPressed leaves the register screen once registration succeeds.
            activity.onBackPressed();
        } else {
            activity.showToast(registerResponse.getMsg());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        DialogUtils.dismissLoginingDialog();
        // Connect failures and timeouts count as network errors even when a network is reported.
        // Only other exceptions with the network up show the server-fault toast.
        if(NetworkUtils.isNetworkAvailable(activity) && !(ex instanceof ConnectException) && !(ex instanceof SocketTimeoutException)){
            activity.showToast("服务器出现异常");
        }else{
            activity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
