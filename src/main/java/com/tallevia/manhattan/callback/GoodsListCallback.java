/*
 * Handles OkHttp responses for a goods list page. parseNetworkResponse turns the body into a
 * BaseResponse holding a list of goods items, and onResponse casts that same object back and
 * passes it to handleResponse, so the two methods must agree on the type. handleResponse builds or
 * updates the activity's adapter and chooses between replacing and appending from the page number
 * and the sort recorded by the last page that had items. That record lives in static fields, so it
 * carries across instances. Errors end the refresh and show the no-network view when nothing has
 * loaded yet, or a toast otherwise.
 */
package com.tallevia.manhattan.callback;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsListActivity;
import com.tallevia.manhattan.adapter.GoodsAttentionAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.GoodsListItemResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商品列表
 */
public class GoodsListCallback extends Callback {
    /**
     * These fields are static, so every instance shares them. They record the sort of the last
     * page that returned items and, with the page number, decide whether new items replace or
     * extend the list.
     */
    private static String lastSortField;
    private static String lastSortSuffix;
    private GoodsListActivity activity;

    public GoodsListCallback(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return parseResponse(response);
    }

    public BaseResponse<List<GoodsListItemResponse>> parseResponse(Response response) throws Exception {
        // OkHttp's body().string() reads the whole body and can be consumed only once per
        // response.
        String result = response.body().string();
        LogUtils.logInfo("result:" + result);
        Gson gson = new Gson();
        return gson.fromJson(result, new TypeToken<BaseResponse<List<GoodsListItemResponse>>>() {
        }.getType());
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.hideLoading();
        activity.ptrLayout.refreshComplete();
        // A lost connection, a connect failure or a timeout counts as a network error, and any
        // other exception gives the server error toast. With no adapter yet, the full no-network
        // view is shown; otherwise a toast keeps the loaded list visible.
        if (!NetworkUtils.isNetworkConnected(activity) || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            if (activity.adapter == null) {
                activity.showNotNetwork();
            } else {
                activity.showToastResId(R.string.network_error);
            }
        } else {
            activity.showToast("服务器出现异常");
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((BaseResponse<List<GoodsListItemResponse>>) response);
    }

    public void handleResponse(BaseResponse<List<GoodsListItemResponse>> response) {
        activity.ptrLayout.refreshComplete();
        activity.hideLoading();
        activity.hideNotNetwork();
        // hasMore is reset to true on each response, including an empty page or a non-200 code.
        activity.hasMore = true;
        if (response.getCode() == 200) {
            List<GoodsListItemResponse> data = response.getData();
            // && binds tighter than ||, so the list is hidden when the data is empty and either no
            // adapter exists or it holds exactly one item; an empty page 2 with 20 items shown
            // leaves the list visible.
            if (CollectionUtils.isEmpty(data) && activity.adapter == null || CollectionUtils.isEmpty(data) && activity.adapter.getCount() == 1) {
                activity.listView.setVisibility(View.GONE);
            }
            if (CollectionUtils.isNotEmpty(data)) {
                if (activity.adapter == null) {
                    // The first non-empty page creates the adapter with the list as given,
                    // whatever the page number or sort.
                    activity.adapter = new GoodsAttentionAdapter(activity, data);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    // Items are replaced when the sort field changed or page 1 is loaded (refresh,
                    // tab), and appended for a later page. The scroll to top is posted so that it
                    // runs after the list takes the new items.
                    if (!TextUtils.equals(activity.sortField, lastSortField) || activity.pageNumber == 1) {
                        activity.adapter.setItems(data);
                        activity.listView.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.listView.setSelection(0);
                            }
                        });
                    } else {
                        activity.adapter.addItems(data);
                    }
                }
                // When the sort field is price and the suffix differs from the last recorded one,
                // the adapter is set to this page's items, whatever the branch above did.
                if (TextUtils.equals(activity.sortField, "price")) {
                    // 价格排序只有当sortSuffix发生改变时才刷新
                    if (!TextUtils.equals(activity.sortSuffix, lastSortSuffix)) {
                        activity.adapter.setItems(response.getData());
                    }
                }
                // The sort is recorded only when the page had items, so an empty page leaves the
                // previous sort as the comparison point for the next response.
                lastSortField = activity.sortField;
                lastSortSuffix = activity.sortSuffix;
            }
        } else {
            activity.showToast(response.getMsg());
        }
    }

}
