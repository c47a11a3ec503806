/*
 * Handles the reply to deleting an address from AddAddressActivity. On code 200 it shows a toast
 * and closes the activity; any other code or failure leaves the screen open.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.AddAddressActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class DeleteAddressCallback implements Callback.CommonCallback<String> {
    private AddAddressActivity activity;

    public DeleteAddressCallback(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        // Only code 200 is acted on; the server message that comes with other codes is not shown.
        if(response.getCode() == 200){
            activity.showToast("删除成功");
            activity.finish();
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
}
