/*
 * Loads pages of strategy entries into RoomListActivity's list. Each reply first sets loading to
 * true, ends the pull-to-refresh and hides the footer. On code 200 with a non-empty list, the
 * first reply creates the adapter, page 1 replaces its contents and any later page appends.
 * onError rolls the page number back for later pages and resets the same state before a toast.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.RoomListActivity;
import com.tallevia.manhattan.adapter.StrategyAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.StrategyResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;

public class RoomListCallback implements Callback.CommonCallback<String> {
    /**
     * The list screen whose page, loading flag, refresh layout and adapter this callback reads and
     * writes.
     */
    private RoomListActivity activity;

    public RoomListCallback(RoomListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("RoomListCallBack result:" + result);

        Type responseType = new TypeToken<BaseResponse<List<StrategyResponse>>>() {
        }.getType();
        BaseResponse<List<StrategyResponse>> response = new Gson().fromJson(result, responseType);
        // These are set before the code check, so they change even on a failed reply.
        activity.loading = true;
        activity.refreshLayout.refreshComplete();
        // 将footView隐藏
        activity.hideLoading();
        if (response.getCode() == 200) {
            List<StrategyResponse> strategies = response.getData();
            // An empty list leaves the adapter untouched, so rows already shown stay, even for
            // page 1.
            if (CollectionUtils.isNotEmpty(strategies)) {
                // 将返回的数据放入列表界面
                if (activity.strategyAdapter == null) {
                    activity.strategyAdapter = new StrategyAdapter(activity, strategies);
                    activity.listView.setAdapter(activity.strategyAdapter);
                } else if (activity.page != 1) {
                    activity.strategyAdapter.appendStrategies(strategies);
                } else {
                    activity.strategyAdapter.setStrategies(strategies);
                }
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A later page that failed is asked for again by the next scroll.
        if (activity.page > 1) {
            // For example, page 3 failing sets page back to 2, while page 1 stays 1.
            activity.page--;
        }
        // The same flag, refresh and footer steps as onSuccess run here too, so a failed request
        // leaves no spinner behind.
        activity.loading = true;
        activity.refreshLayout.refreshComplete();
        activity.hideLoading();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast("服务器出现异常");
        } else {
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
