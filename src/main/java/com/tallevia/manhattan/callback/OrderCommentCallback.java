/*
 * Completes a comment submission from OrderCommentActivity and decides where the user goes next
 * from the activities still open in ActivityStack. The loading dialog is dismissed on both success
 * and failure. On code 200 it toasts and hides the keyboard, then takes one of three routes: it
 * sets a result when an order detail screen is open, starts a new order list when no list is open,
 * or reloads the list that is open. In every case it then finishes the comment screen.
 */
package com.tallevia.manhattan.callback;

import android.content.Intent;

import com.google.gson.Gson;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.CommentGoodsListActivity;
import com.tallevia.manhattan.activity.OrderCommentActivity;
import com.tallevia.manhattan.activity.OrderDetailActivity;
import com.tallevia.manhattan.activity.OrderListActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;

import org.xutils.common.Callback;

import static com.tallevia.manhattan.helper.KeyboardHelper.hideKeyboard;
import static com.tallevia.manhattan.tools.NetworkUtils.isNetworkAvailable;

public class OrderCommentCallback implements Callback.CommonCallback<String> {

    private OrderCommentActivity activity;

    public OrderCommentCallback(OrderCommentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("CommentGoodsCallBack result:" + result);

        // Dismissed before parsing, so the dialog closes whatever code comes back.
        DialogUtils.dismissLoginingDialog();

        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        if (response.getCode() == 200) {
            activity.showToast("评论成功");
            hideKeyboard(activity);

            OrderListActivity orderListActivity = (OrderListActivity) ActivityStack.findActivity(OrderListActivity.class);
            OrderDetailActivity orderDetailActivity = (OrderDetailActivity) ActivityStack.findActivity(OrderDetailActivity.class);

            // With an order detail screen open, the result carries currentIndex back with result
            // code 0, and an open order list is reloaded as well.
            if (orderDetailActivity != null) {
                Intent intent = new Intent(activity, CommentGoodsListActivity.class);
                intent.putExtra("currentIndex", activity.currentIndex);
                activity.setResult(0, intent);

                if (orderListActivity != null) {
                    orderListActivity.loadOrders();
                }
            } else if (orderListActivity == null) {
                Intent intent = new Intent(activity, OrderListActivity.class);
                intent.putExtra("orderType", 0);
                activity.startActivity(intent);
            } else {
                orderListActivity.loadOrders();
            }

            // finish runs on every success branch and after setResult, so any result set above is
            // delivered when the screen closes.
            activity.finish();
        } else {
            activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        DialogUtils.dismissLoginingDialog();

        // With the network up, the failure is shown as a server error; otherwise the network-error
        // string is shown.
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
