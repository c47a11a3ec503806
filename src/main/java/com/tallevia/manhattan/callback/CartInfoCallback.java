/*
 * Updates one cart-count badge from the cart-info reply; the TextView is fixed at construction, so
 * each callback instance serves a single badge.
 */
package com.tallevia.manhattan.callback;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.CartInfoResponse;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class CartInfoCallback implements Callback.CommonCallback<String> {

    private TextView cartCountView;

    public CartInfoCallback(TextView cartCountView) {
        this.cartCountView = cartCountView;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("cartinfo result:" + result);
        BaseResponse<CartInfoResponse> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<CartInfoResponse>>() {
                }.getType());
        if (response.getCode() == 200) {
            cartCountView.setText(Integer.toString(response.getData().getCount()));
            // A count of 0 makes the badge INVISIBLE, which keeps its layout space, and a count of
            // 3 shows "3". The text is set first, so a hidden badge still holds "0".
            cartCountView.setVisibility(response.getData().getCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Errors are only logged, so the badge keeps its previous value.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.logInfo("获取购物车信息出错了");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
