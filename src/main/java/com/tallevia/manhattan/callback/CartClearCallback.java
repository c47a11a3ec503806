/*
 * After a clear-cart request, a 200 reply starts a fresh cart load through RequestManager.getCart
 * for the same CartActivity. The screen is therefore redrawn from the server's state rather than
 * emptied locally, and other codes show the server message.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.CartActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class CartClearCallback implements Callback.CommonCallback<String> {

    private CartActivity activity;

    public CartClearCallback(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        BaseResponse response = new Gson().
                fromJson(result, BaseResponse.class);
        if (response.getCode() == 200) {
            RequestManager.getInstance().getCart(activity);
        } else {
            activity.showToast(response.getMsg());
        }
    }

    /**
     * Network errors leave the cart screen unchanged and show nothing.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
