/*
 * Handles the server's reply to posting a comment from ThemeRateActivity. On code 200 it resets
 * paging in the activity and in ThemeRateCallback's static page counter, clears the input and
 * reloads the rates. It then raises the shown count by one and hides the keyboard. A non-200 reply
 * changes nothing and shows nothing.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.ThemeRateActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.RateThemeResponse;
import com.tallevia.manhattan.helper.KeyboardHelper;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;

public class CommentCallback implements Callback.CommonCallback<String> {

    private ThemeRateActivity activity;

    public CommentCallback(ThemeRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        Type responseType = new TypeToken<BaseResponse<List<RateThemeResponse>>>() {
        }.getType();
        BaseResponse<List<RateThemeResponse>> response = new Gson().fromJson(result, responseType);
        if (response.getCode() == 200) {
            activity.showToast("评论成功");
            // Both page counters are set to 1 before reloadRates runs, so the reload works from
            // the first page.
            activity.page = 1;
            ThemeRateCallback.pageNo = 1;
            activity.inputEdit.setText("");
            activity.reloadRates();
            // Pre-increment: contentNum is raised before it is shown, so 4 becomes 5 and 5 is
            // displayed.
            activity.showRateCount(++activity.contentNum);
            KeyboardHelper.hideKeyboard(activity);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The toast separates a server fault while the network is up from having no network at
        // all.
        if(NetworkUtils.isNetworkAvailable(activity)){
            activity.showToast("服务器出现异常");
        }else {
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
