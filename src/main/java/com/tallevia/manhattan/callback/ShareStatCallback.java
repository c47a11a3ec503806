/*
 * Receives the result of reporting a share for statistics; on code 200 it only logs success. Other
 * codes, errors, cancellation and finish are ignored, and the stored activity is not read in this
 * class.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

/**
 *
 * Description:分享统计回调
 *
 */
public class ShareStatCallback implements Callback.CommonCallback<String> {

    private BaseActivity activity;
    public ShareStatCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        Gson gson = new Gson();
        // A raw BaseResponse is used because only the code is checked.
        BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
        if (baseResponse.getCode() == 200) {
            LogUtils.logInfo("分享统计成功!");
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
