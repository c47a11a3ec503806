/*
 * Handles the reply to sending feedback from FeedBackActivity. Code 200 opens the feedback dialog
 * from DialogUtils, and any other code shows the server message.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.FeedBackActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;

public class FeedbackCallback implements Callback.CommonCallback<String> {
    private FeedBackActivity activity;

    public FeedbackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        if(response.getCode() == 200){
            DialogUtils.showFeedbackDialog(activity);
        }else{
            activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // The network-error toast appears when the device reports no network or when the failure
        // is a refused connection or a timeout. Other errors while online, such as a server fault,
        // show nothing.
        if (!NetworkUtils.isNetworkAvailable(activity) || throwable instanceof ConnectException || throwable instanceof SocketTimeoutException) {
            activity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
