/*
 * Loads one page of followed goods into FollowGoodsActivity, reading and writing its
 * refreshLayout, canLoadMore, goodsAdapter, goodsList and pageNumber fields directly. On code 200
 * it ends the pull-to-refresh, reopens load-more, hides the loading view and plays the explode
 * animation on the given row. The first non-empty reply creates and attaches the adapter; after
 * that, page 1 replaces the items and later pages append to them. Other codes show the server
 * message, and a failure shows a server-error or network-error toast depending on whether the
 * network is up.
 */
package com.tallevia.manhattan.callback;

import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.FollowGoodsActivity;
import com.tallevia.manhattan.adapter.GoodsAttentionAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.tools.AnimationHelper;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;

import java.util.List;

import org.xutils.common.Callback;

import static com.tallevia.manhattan.tools.NetworkUtils.isNetworkAvailable;

public class FollowGoodsListCallback implements Callback.CommonCallback<String> {
    private FollowGoodsActivity activity;
    /**
     * Row to animate away once the list returns; it may be null, and then no animation plays.
     */
    private LinearLayout itemView;

    public FollowGoodsListCallback(FollowGoodsActivity activity, LinearLayout itemView) {
        this.activity = activity;
        this.itemView = itemView;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        Gson gson = new Gson();
        BaseResponse<List<HotGoodsResponse>> response = gson.fromJson(result, new TypeToken<BaseResponse<List<HotGoodsResponse>>>(){}.getType());

        if (response.getCode() == 200) {
            List<HotGoodsResponse> goodsList = response.getData();

            activity.refreshLayout.refreshComplete();
            // Set only on code 200, so a reply with another code leaves load-more as it was.
            activity.canLoadMore = true;
            activity.hideLoading();

            if(itemView != null){
                AnimationHelper.explodeView(activity, itemView);
            }

            if (CollectionUtils.isEmpty(goodsList)) {
                // An empty reply clears the list only when it is page 1 and the adapter holds
                // exactly one item, so a page-1 reload that comes back empty removes a single
                // remaining row. An empty later page leaves the items as they are.
                if (activity.goodsAdapter != null && activity.goodsAdapter.getItems().size() == 1 && activity.pageNumber == 1) {
                    activity.goodsAdapter.clearItems();
                }
            } else {
                if (activity.goodsAdapter == null ) {
                    activity.goodsAdapter = new GoodsAttentionAdapter(activity, goodsList);
                    activity.goodsList.setAdapter(activity.goodsAdapter);
                } else {
                    // pageNumber 1 replaces the items, as after a refresh; 2 and above appends the
                    // page below the current rows.
                    if (activity.pageNumber != 1) {
                        activity.goodsAdapter.addItems(goodsList);
                    } else {
                        activity.goodsAdapter.setItems(goodsList);
                    }
                }
            }
        } else {
            activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // The network state decides which toast appears: if the network is up, the failure is
        // reported as a server error.
        if (isNetworkAvailable(activity)) {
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
