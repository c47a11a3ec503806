/*
 * Handles the reply to deleting an order. A non-200 code shows the server's message. On 200 it
 * shows a toast and finishes the calling screen only if that screen is an OrderDetailActivity. It
 * then refreshes the order list: an OrderListActivity found in ActivityStack reloads its orders,
 * otherwise a new one is started with orderType 0.
 */
package com.tallevia.manhattan.callback;

import android.content.Intent;

import com.google.gson.Gson;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.OrderDetailActivity;
import com.tallevia.manhattan.activity.OrderListActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

public class DeleteOrderCallback implements Callback.CommonCallback<String> {

    private BaseActivity activity;

    public DeleteOrderCallback(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        // Parsed as a raw BaseResponse because only the code and message are read.
        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        if(response.getCode() != 200){
            activity.showToast(response.getMsg());
        }else{
            activity.showToast("删除成功");
            if(activity instanceof OrderDetailActivity) {
                activity.finish();
            }
            // Searching ActivityStack reuses an order list that is already open instead of
            // starting a second one.
            OrderListActivity orderListActivity = (OrderListActivity) ActivityStack.findActivity(OrderListActivity.class);
            if(orderListActivity == null) {
                Intent intent = new Intent(activity, OrderListActivity.class);
                intent.putExtra("orderType", 0);
                activity.startActivity(intent);
            }else{
                orderListActivity.loadOrders();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Every failure shows the same toast, whatever the network state.
        activity.showToast("服务器异常");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
