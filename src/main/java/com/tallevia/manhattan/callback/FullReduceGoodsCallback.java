/*
 * Loads one page of goods for FullReduceGoodsListActivity, sharing the activity's adapter,
 * listView, pageNumber and canLoadMore fields. Loading is hidden and paging reopened for every
 * reply, whatever its code. The first non-empty reply creates and attaches the adapter; after
 * that, page 1 replaces the items and later pages append. On failure the page number is stepped
 * back by one.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.FullReduceGoodsListActivity;
import com.tallevia.manhattan.adapter.FullReduceGoodsAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.util.List;

import org.xutils.common.Callback;

public class FullReduceGoodsCallback implements Callback.CommonCallback<String> {

    private FullReduceGoodsListActivity activity;

    public FullReduceGoodsCallback(FullReduceGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        Gson gson = new Gson();
        BaseResponse<List<GoodsItemResponse.RecommendGoodsBean>> response = gson.fromJson(result, new TypeToken<BaseResponse<List<GoodsItemResponse.RecommendGoodsBean>>>() {}.getType());

        // These run before the code check, so a reply with an error code still ends loading and
        // reopens paging, unlike the followed-list callbacks, which do so only on code 200.
        activity.canLoadMore = true;
        activity.hideLoading();
        if (response.getCode() == 200) {
            // An empty page changes nothing, so the items already shown stay, on page 1 as well.
            if (CollectionUtils.isNotEmpty(response.getData())) {
                if (activity.adapter == null) {
                    activity.adapter = new FullReduceGoodsAdapter(activity, response.getData());
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    if (activity.pageNumber != 1) {
                        activity.adapter.addItems(response.getData());
                    } else {
                        activity.adapter.setItems(response.getData());
                    }
                }
            }
        } else {
            activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Loading is hidden and the paging state restored before the toast. Example: if the
        // request for page 3 fails, pageNumber drops back to 2.
        activity.hideLoading();
        // The page that failed is asked for again by the next load-more.
        activity.pageNumber--;
        activity.canLoadMore = true;
        // With the network up, the failure is shown as a server error; otherwise the network-error
        // string is shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast("服务器出现异常");
        } else {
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
