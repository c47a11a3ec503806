/*
 * Loads a theme's header into ThemeDetailActivity, then chains the request for its list. On code
 * 200 it stores the returned bean in the activity's info, shows it, and asks RequestManager for
 * themes using the bean's info sign. On error it uses info to tell a first load from a later one:
 * with no info yet it shows the no-network view, otherwise only a toast. Non-200 codes,
 * cancellation and finish do nothing.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.bean.request.ThemeListBySignRequest;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;

/**
 *
 * Description:获取专题详情的回调
 *
 */
public class ThemeHeadCallback implements Callback.CommonCallback<String> {

    private ThemeDetailActivity themeDetailActivity;

    public ThemeHeadCallback(ThemeDetailActivity themeDetailActivity) {
        this.themeDetailActivity = themeDetailActivity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        Gson gson = new Gson();
        BaseResponse<HomeResponse.InformationssBean> baseResponse = gson.fromJson(
                result, new TypeToken<BaseResponse<HomeResponse.InformationssBean>>() {
                }.getType());
        if (baseResponse.getCode() == 200) {
            // info is set before showInfo and the follow-up request, and onError reads it to know
            // whether a header has already loaded.
            themeDetailActivity.info = baseResponse.getData();
            themeDetailActivity.showInfo(baseResponse.getData());
            // The list request needs the header's info sign, so it can only be sent once the
            // header has arrived.
            RequestManager.getInstance().getThemeListBySignActivity(
                    themeDetailActivity,
                    new ThemeListBySignRequest(baseResponse.getData()
                            .getInfoSign(), 1, 20));
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        LogUtils.logInfo("ThemeHeadByActivityCallBack onError");
        // With the network available, only a connect or timeout error counts as a network error;
        // any other error shows a server message.
        if (!NetworkUtils.isNetworkAvailable(themeDetailActivity)
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {
            // A null info means no header has loaded yet. A timeout on first open shows the
            // no-network view, while the same failure after a header has loaded only toasts and
            // keeps the shown header.
            if (themeDetailActivity.info == null) {
                //第一次进来的时候出现网络异常的请求
                themeDetailActivity.showNotNetwork();
            } else {
                //以及请求过专题数据的，重新印证时获取失败了
                themeDetailActivity.showToastResId(R.string.network_error);
            }
        } else {
            // Server errors show this toast whether or not a header is already shown.
            themeDetailActivity.showToast("服务器出现异常");
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
