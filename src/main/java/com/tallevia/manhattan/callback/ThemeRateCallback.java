/*
 * Loads pages of theme ratings into ThemeRateActivity's list, with pull-to-refresh and load-more.
 * The static pageNo holds the page last shown and is shared by every instance, so it carries over
 * between requests. Comparing it with activity.page decides whether a new page is appended or the
 * list is replaced.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.ThemeRateActivity;
import com.tallevia.manhattan.adapter.ThemeRateAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.ThemeRateResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.util.List;

import org.xutils.common.Callback;

public class ThemeRateCallback implements Callback.CommonCallback<String> {

    private ThemeRateActivity activity;
    public static int pageNo = 1;

    public ThemeRateCallback(ThemeRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        BaseResponse<List<ThemeRateResponse>> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<List<ThemeRateResponse>>>() {
                }.getType());
        // Set before the code check, so load-more is enabled again even when the server reports a
        // failure.
        activity.canLoadMore = true;
        if (response.getCode() != 200) {
            return;
        }
        List<ThemeRateResponse> rates = response.getData();
        activity.hideLoading();
        activity.refreshLayout.refreshComplete();
        // An empty page resets pageNo to 1 and leaves the adapter's rows in place.
        if (CollectionUtils.isEmpty(rates)) {
            pageNo = 1;
        } else {
            if (activity.adapter == null) {
                activity.adapter = new ThemeRateAdapter(activity, rates);
                activity.listView.setAdapter(activity.adapter);
            } else {
                // Example: with pageNo 1 and activity.page 2 the second page is appended and
                // pageNo becomes 2. A repeated request for page 2 then replaces the rows.
                if (pageNo != activity.page) {
                    activity.adapter.addRates(rates);
                } else {
                    activity.adapter.setRates(rates);
                }
            }
            pageNo = activity.page;
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (NetworkUtils.isNetworkConnected(activity)) {
            activity.showToast("服务器出现异常");
        } else {
            activity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
