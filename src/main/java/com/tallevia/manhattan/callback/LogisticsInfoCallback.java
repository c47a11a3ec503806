/*
 * Fetches the logistics trace for LogisticsInfoActivity. The reply is parsed as a list of strings
 * and the loading view is hidden whatever the outcome. On code 200 a fresh LogisticsAdapter is
 * attached to logisticsList. Other codes show the server message, and request errors show a server
 * or network toast depending on connectivity.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.LogisticsInfoActivity;
import com.tallevia.manhattan.adapter.LogisticsAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.util.List;

import org.xutils.common.Callback;

public class LogisticsInfoCallback implements Callback.CommonCallback<String> {

    private LogisticsInfoActivity activity;

    public LogisticsInfoCallback(LogisticsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        BaseResponse<List<String>> response = new Gson().fromJson(result, new TypeToken<BaseResponse<List<String>>>() {}.getType());
        // Placed before the code check, so both success and failure codes dismiss the loading
        // view.
        activity.hideLoading();
        if (response.getCode() == 200) {
            // A new adapter is built on every reply, replacing any earlier one instead of merging
            // into it.
            activity.logisticsList.setAdapter(new LogisticsAdapter(activity, response.getData()));
        } else {
            activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        activity.hideLoading();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast("服务器出现异常");
        } else {
            activity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
