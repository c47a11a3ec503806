/*
 * Acts on the server's reply to a payment status query. A 200 reply matters only when the caller
 * is a CmbOneNetPayH5Activity, and the data is then read as a status string. A finished,
 * wait-seller-send or wait-buyer-confirm status opens OrderDetailActivity and finishes the stacked
 * screens except MainActivity. Any other status opens PayFailActivity. Both carry that activity's
 * payTrade. A 590 reply shows the server's message and opens LoginActivity, and errors show a
 * toast chosen by connectivity.
 */
package com.tallevia.manhattan.callback;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.CmbOneNetPayH5Activity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.OrderDetailActivity;
import com.tallevia.manhattan.activity.PayFailActivity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.status.TradeStatusEnum;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import org.xutils.common.Callback;

public class PayStatusCallback implements Callback.CommonCallback<String> {

    private BaseActivity activity;

    public PayStatusCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("OrderStatusCallBack result:" + result);

        // Parsed without a type token, so data is whatever Gson built; toString turns it into the
        // text compared below.
        BaseResponse response = new Gson().fromJson(result, BaseResponse.class);
        if (response.getCode() == 200) {
            if (activity instanceof CmbOneNetPayH5Activity) {
                CmbOneNetPayH5Activity cmbPayH5Activity = (CmbOneNetPayH5Activity) activity;
                String status = response.getData().toString();
                // These three statuses count as paid; any other value takes the fail path.
                if (TextUtils.equals(TradeStatusEnum.TRADE_FINISHED.getName(), status)
                        || TextUtils.equals(TradeStatusEnum.WAIT_SELLER_SEND_GOODS.getName(), status)
                        || TextUtils.equals(TradeStatusEnum.WAIT_BUYER_CONFIRM_GOODS.getName(), status)) {
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("tradeInfo", cmbPayH5Activity.payTrade);
                    activity.startActivity(intent);
                    // Runs after the detail screen is requested, finishing every screen
                    // ActivityStack holds except MainActivity.
                    ActivityStack.finishAllExcept(MainActivity.class);

                } else {
                    Intent intent = new Intent(activity, PayFailActivity.class);
                    intent.putExtra("tradeInfo", cmbPayH5Activity.payTrade);
                    activity.startActivity(intent);
                }
            }
        } else if(response.getCode() == 590){
            // For 590 the server's message is shown with a plain Toast before the login screen
            // opens; other codes do nothing.
            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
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
