/*
 * Handles the reply to removing a cart item. On code 200 it asks RequestManager to load the cart
 * again for CartActivity and shows a success toast; otherwise it shows the server's message. The
 * reload is what takes the removed item off the screen, because this class does not touch the list
 * itself.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.CartActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class DeleteCartItemCallback implements Callback.CommonCallback<String> {

    private CartActivity activity;

    public DeleteCartItemCallback(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        if (response.getCode() == 200) {
            //重新获取购物车数据,刷新界面
            RequestManager.getInstance().getCart(activity);
            activity.showToast("删除成功");
        } else {
            // The server message is shown as it comes, for every code other than 200.
            activity.showToast(response.getMsg());
        }

    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
