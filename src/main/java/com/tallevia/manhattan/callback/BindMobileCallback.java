/*
 * Handles the reply to a bind-mobile request. The body is parsed as a plain BaseResponse and the
 * server message is shown in every case; on code 200 the BindMobileActivity is also closed. Errors
 * and cancellation are ignored.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.BindMobileActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class BindMobileCallback implements Callback.CommonCallback<String> {
    public BindMobileActivity activity;

    public BindMobileCallback(BindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        LogUtils.logInfo("validateBindMobileCallBack result:" + s);
        BaseResponse response = new Gson().fromJson(s, BaseResponse.class);
        if (response.getCode() == 200) {
            activity.showToast(response.getMsg());
            // Only a 200 code closes the screen; any other code leaves it open after the toast.
            activity.finish();
        } else {
            activity.showToast(response.getMsg());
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
