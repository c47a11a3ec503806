/*
 * Draws the cart screen from the server's cart reply. The body is parsed into a BaseResponse
 * wrapping CartResponse, the loading indicator is hidden, and a failure code shows the server
 * message. A cart counts as non-empty when any of its four groups has entries: plain items,
 * full-reduce groups, collocation packages or gift packages. In that case the CartAdapter is
 * created or updated and CartActivity.refreshCart gets the same data. Errors pick a server-error
 * or network-error toast by network state.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.CartActivity;
import com.tallevia.manhattan.adapter.CartAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.CartResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import org.xutils.common.Callback;

public class CartCallback implements Callback.CommonCallback<String> {

    private CartActivity activity;

    public CartCallback(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("cart result:" + result);
        BaseResponse<CartResponse> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<CartResponse>>() {
                }.getType());
        activity.hideLoading();
        if (response.getCode() != 200) {
            activity.showToast(response.getMsg());
            return;
        }
        CartResponse cart = response.getData();
        // Example: a cart with no plain items but one gift package still takes this branch, so a
        // cart holding only gifts is shown.
        if (CollectionUtils.isNotEmpty(cart.getAppCartItemVos()) ||
                CollectionUtils.isNotEmpty(cart.getAppFullReduceVos()) ||
                CollectionUtils.isNotEmpty(cart.getCollocationPackageItems()) ||
                CollectionUtils.isNotEmpty(cart.getGiftPackageItems())) {
            if (activity.cartAdapter == null) {
                activity.cartAdapter = new CartAdapter(activity, cart);
                activity.goodsListView.setAdapter(activity.cartAdapter);
            } else {
                // The existing adapter is given the new cart instead of being rebuilt, so the list
                // view keeps its adapter.
                activity.cartAdapter.setCart(cart);
            }
            // Runs on both the create and the update paths, after the adapter holds the new cart.
            activity.refreshCart(cart);
        } else {
            // An empty cart detaches the adapter from the list view and drops it, so a later
            // non-empty cart attaches a new one.
            activity.cartAdapter = null;
            activity.goodsListView.setAdapter(null);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.hideLoading();
        if (NetworkUtils.isNetworkAvailable(activity)) {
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
