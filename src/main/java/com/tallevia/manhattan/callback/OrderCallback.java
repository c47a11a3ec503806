/*
 * Handles replies to order actions from OrderDetailActivity or OrderListActivity. On code 200 the
 * detail screen reloads its order or the list reloads its orders, so the screen shows the server's
 * updated state. Other codes show the server message, and any request failure shows a fixed
 * server-error toast.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.OrderDetailActivity;
import com.tallevia.manhattan.activity.OrderListActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class OrderCallback implements Callback.CommonCallback<String> {

    private BaseActivity activity;

    public OrderCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        if (response.getCode() == 200) {
            if (activity instanceof OrderDetailActivity) {
                ((OrderDetailActivity) activity).reloadOrderDetail();

            } else {
                ((OrderListActivity) activity).loadOrders();
            }

        } else {
            activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        activity.showToast("服务器异常");
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
