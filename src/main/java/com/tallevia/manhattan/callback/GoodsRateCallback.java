/*
 * Handles the xUtils response for a goods comment page. On code 200, it parses a BaseResponse of
 * RateResponse, marks the GoodsCommentFragment loaded and shows the rates in its list. The
 * fragment's pageNo decides whether a page appends to the adapter's rates or replaces them. Errors
 * stop the refresh and loading views and show a toast chosen by whether the network is available.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.RateAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.RateResponse;
import com.tallevia.manhattan.fragment.item.GoodsCommentFragment;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 商品评论
 */
public class GoodsRateCallback implements Callback.CommonCallback<String> {
    private GoodsCommentFragment fragment;

    public GoodsRateCallback(GoodsCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("GoodsRateCallBack:" + result);
        Gson gson = new Gson();
        BaseResponse<RateResponse> response = gson.fromJson(result, new TypeToken<BaseResponse<RateResponse>>() {
        }.getType());
        // The refresh and the loading view end on any code; the loaded flag is set only for 200.
        fragment.refreshLayout.refreshComplete();
        fragment.hideLoading();
        if (response.getCode() == 200) {
            fragment.loaded = true;
            // A page without rates leaves the count text and the list unchanged, although loaded
            // is already set.
            List<RateResponse.Rate> list = response.getData().getTcRates();
            if (CollectionUtils.isNotEmpty(list)) {
                // The count shows the server's total rather than the size of this page, so a page
                // of 3 rates out of 57 shows "(57)".
                fragment.rateCountText.setText("(" + response.getData().getTotalItem() + ")");
                if (fragment.rateAdapter == null) {
                    // The first page with rates creates the adapter; any later response reuses it
                    // through the branch below.
                    fragment.rateAdapter = new RateAdapter(fragment.activity, list);
                    fragment.listView.setAdapter(fragment.rateAdapter);
                } else {
                    // A later page appends its rates; page 1, for example on refresh, replaces
                    // them.
                    if (fragment.pageNo != 1) {
                        fragment.rateAdapter.addRates(list);
                    } else {
                        fragment.rateAdapter.setRates(list);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        fragment.hideLoading();
        fragment.refreshLayout.refreshComplete();
        // The toast depends only on connectivity when the error is handled.
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            fragment.activity.showToast("服务器出现异常");
        } else {
            fragment.activity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
