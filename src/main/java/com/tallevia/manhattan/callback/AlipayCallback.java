/*
 * Turns the server's order-payment reply into an Alipay payment, then opens a result screen.
 * parseNetworkResponse reads the body and parses it with Gson. It closes the loading dialog and
 * hands the first entry's order string to PayTask.pay. The string PayTask returns is the object
 * onResponse receives, which passes it to handlePayResult. handlePayResult wraps that string in
 * AliPayResultResponse and starts PaySuccessActivity or PayFailActivity, each carrying the
 * constructor's trade under "tradeInfo".
 */
package com.tallevia.manhattan.callback;

import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.PayFailActivity;
import com.tallevia.manhattan.activity.PaySuccessActivity;
import com.tallevia.manhattan.bean.response.AliPayResultResponse;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.OrderPayResponse;
import com.tallevia.manhattan.bean.response.order.Trade;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AlipayCallback extends Callback {

    /**
     * The screen used as PayTask's context, for the error toast and to start the result screen.
     */
    private BaseActivity activity;
    /**
     * Passed unchanged to whichever result screen opens.
     */
    private Trade trade;

    public AlipayCallback(BaseActivity activity, Trade trade){
        this.activity = activity;
        this.trade = trade;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.showToast("支付失败");
    }

    @Override
    public void onResponse(Object response) {
        // The cast holds because parseNetworkResponse returns the String from payWithAlipay.
        handlePayResult((String) response);
    }

    public String payWithAlipay(Response response) throws Exception{
        String result = response.body().string();
        LogUtils.logInfo("result:" + result);

        Type responseType = new TypeToken<BaseResponse<List<OrderPayResponse>>>() {
        }.getType();
        BaseResponse<List<OrderPayResponse>> orderPayResponse = new Gson().fromJson(result, responseType);
        DialogUtils.dismissLoginingDialog();
        PayTask alipay = new PayTask(activity);
        // Only the first entry of the data list is used; an empty list makes get(0) throw before
        // PayTask runs.
        String payResult = alipay.pay(orderPayResponse.getData().get(0).getOrder(), true);
        LogUtils.logInfo("payResult:" + payResult);

        return payResult;
    }

    public void handlePayResult(String response){
        LogUtils.logInfo("response:" + response);
        AliPayResultResponse alipay = new AliPayResultResponse(response);
        LogUtils.logInfo(alipay.getResult());

        Class resultActivity;
        // Only a code equal to "9000" counts as success; any other code, null included, goes to
        // the fail screen.
        if (TextUtils.equals(alipay.getCode(), "9000")) {
            resultActivity = PaySuccessActivity.class;
        } else {
            resultActivity = PayFailActivity.class;
        }

        Intent intent = new Intent(activity, resultActivity);
        intent.putExtra("tradeInfo", trade);
        activity.startActivity(intent);
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        return payWithAlipay(response);
    }
}
