/*
 * Handles the reply to an order-review step from either OrderDetailActivity or OrderListActivity.
 * On code 200 it shows a prompt toast and reloads the order list, closing the detail screen first
 * when that screen is the caller. Other codes show the server message, and any failure shows a
 * generic server-error toast.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.OrderDetailActivity;
import com.tallevia.manhattan.activity.OrderListActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class OrderReviewCallback implements Callback.CommonCallback<String>{
    private BaseActivity activity;

    public OrderReviewCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        if(response.getCode() == 200){
            activity.showToast("快去评价晒单吧~");
            if(activity instanceof OrderDetailActivity){
                // The detail screen is closed, and the order list is found through ActivityStack
                // and reloaded so that it shows the updated order.
                activity.finish();
                OrderListActivity orderListActivity = (OrderListActivity)ActivityStack.findActivity(OrderListActivity.class);
                orderListActivity.loadOrders();
            }else{
                ((OrderListActivity)activity).loadOrders();
            }
        }else{
            activity.showToast(response.getMsg());
        }

    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Every failure, including a missing network, shows this same toast.
        activity.showToast("服务器异常");
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
