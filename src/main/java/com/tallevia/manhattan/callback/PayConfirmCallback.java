/*
 * Handles the server's confirmation of an order from OrderConfirmActivity and picks the next
 * payment step from the returned trade's pay type. A non-200 code only shows the server's message.
 * For Alipay and CMB one-net trades it builds a SubmitOrderRequest from the trade and hands it to
 * RequestManager.submitOrder. For gift-card trades it opens the result screen directly, with the
 * trade under "tradeInfo". Any other pay type leads to nothing further.
 */
package com.tallevia.manhattan.callback;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.OrderConfirmActivity;
import com.tallevia.manhattan.activity.PayFailActivity;
import com.tallevia.manhattan.activity.PaySuccessActivity;
import com.tallevia.manhattan.bean.request.SubmitOrderRequest;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.order.Trade;
import com.tallevia.manhattan.bean.response.status.PayTypeEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.lang.reflect.Type;

import org.xutils.common.Callback;

public class PayConfirmCallback implements Callback.CommonCallback<String>{
    private OrderConfirmActivity activity;

    public PayConfirmCallback(OrderConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);

        // The reply's data is a single Trade, used both as the payment input and as the extra for
        // the result screen.
        Type responseType = new TypeToken<BaseResponse<Trade>>(){}.getType();
        BaseResponse<Trade> response = new Gson().fromJson(result, responseType);
        if(response.getCode() != 200){
            activity.showToast(response.getMsg());
        }else{
            Trade trade = response.getData();
            Class resultActivity;
            if(response.getCode() == 200){
                resultActivity = PaySuccessActivity.class;
            }else{
                resultActivity = PayFailActivity.class;
            }

            // Pay types are matched by their type-name strings; TextUtils.equals tolerates a null
            // pay type, which then matches no branch.
            if(TextUtils.equals(trade.getPayType(), PayTypeEnum.ALIPAY.getTypeName())
                    || TextUtils.equals(trade.getPayType(), PayTypeEnum.CMB_ONE_NET.getTypeName())){
                SubmitOrderRequest payRequest = new SubmitOrderRequest();
                payRequest.setPayBank(trade.getSelectedPay());
                // The request carries the enum's int type as a decimal string, found by looking up
                // the trade's type name.
                payRequest.setPayType(Integer.toString(PayTypeEnum.getPayTypeEnumByTypeName(trade.getPayType()).getType()));
                payRequest.setTradeId(trade.getTradeId());
                // For these pay types payment continues through a second request, and no screen is
                // started here.
                RequestManager.getInstance().submitOrder(activity, trade, payRequest);
            }else if(TextUtils.equals(trade.getPayType(), PayTypeEnum.GIFTCARDPAY.getTypeName())){
                Intent intent = new Intent(activity, resultActivity);
                intent.putExtra("tradeInfo", trade);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The toast separates a server fault while online from having no network.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast("服务器出现异常");
        } else {
            activity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
