/*
 * Fills the search screen's history list from a reply holding a list of strings. On code 200 it
 * shows historyList and either creates a SearchHistoryAdapter on first use or passes the new
 * strings to the existing one. Other codes toast the server message. onError sorts failures into a
 * network message or a generic server message, and cancellation and finish do nothing.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.SearchActivity;
import com.tallevia.manhattan.adapter.SearchHistoryAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Description:搜索模块相关回调
 */
public class SearchKeywordCallback implements Callback.CommonCallback<String> {

    private SearchActivity searchActivity;

    public SearchKeywordCallback(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        BaseResponse<List<String>> response = gson.fromJson(result, new TypeToken<BaseResponse<List<String>>>() {
        }.getType());
        if (response.getCode() == 200) {
            List<String> history = response.getData();
            searchActivity.showView(searchActivity.historyList);
            // The adapter is created lazily and kept on the activity, so later replies reuse it
            // through setHistory instead of setting a new adapter on the list.
            if (searchActivity.historyAdapter == null) {
                searchActivity.historyAdapter = new SearchHistoryAdapter(
                        searchActivity, history);
                searchActivity.historyList.setAdapter(searchActivity.historyAdapter);
            } else {
                searchActivity.historyAdapter.setHistory(history);
            }

        } else {
            searchActivity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // The network message is shown when no network is available, or when the failure is a
        // connect error or socket timeout. Any other throwable gets the server-error text; for
        // example, a timeout with the network up still shows the network message.
        if (!NetworkUtils.isNetworkAvailable(searchActivity)
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {
            searchActivity.showToastResId(R.string.network_error);
        } else {
            searchActivity.showToast("服务器出现异常");
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
    }
}
