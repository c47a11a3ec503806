/*
 * Handles the reply to submitting an order. On code 200 it shows a loading dialog, reads the data
 * field as a URL string and branches on the trade's pay type. For Alipay it passes the trade and
 * URL to RequestManager.submitOrderByUrl. For CMB One Net it opens CmbOneNetPayH5Activity with the
 * title, trade and URL as extras. Any other pay type does nothing after the dialog; non-200 codes
 * toast the server message, and errors toast a network or server message.
 */
package com.tallevia.manhattan.callback;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.CmbOneNetPayH5Activity;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.order.Trade;
import com.tallevia.manhattan.bean.response.status.PayTypeEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import org.xutils.common.Callback;

/**
 *
 * Description:提交订单的回调
 *
 */
public class SubmitOrderCallback implements Callback.CommonCallback<String> {

    private BaseActivity activity;
    /**
     * The trade sent with the request; its pay type picks the payment path, and both paths receive
     * it.
     */
    private Trade trade;

    public SubmitOrderCallback(BaseActivity activity, Trade trade) {
        this.activity = activity;
        this.trade = trade;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("SubmitOrderCallBack:" + result);
        Gson gson = new Gson();
        BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
        if (baseResponse.getCode() == 200) {
            // The dialog is shown before the pay-type branch and is not dismissed in this class.
            DialogUtils.showLoginingDialog(activity);
            // With a raw BaseResponse, Gson fills data with whatever JSON type arrives. This line
            // therefore needs data to be a non-null JSON string: a number or object fails the
            // cast, and null fails at toString.
            String url = ((String)baseResponse.getData()).toString();
            LogUtils.logInfo("url:" + url);
            // TextUtils.equals accepts null, so a trade with no pay type matches neither branch.
            if (TextUtils.equals(trade.getPayType(), PayTypeEnum.ALIPAY.getTypeName())) {
                //这个是支付宝的支付
                RequestManager.getInstance().submitOrderByUrl(activity, trade, url);
            } else if (TextUtils.equals(trade.getPayType(), PayTypeEnum.CMB_ONE_NET.getTypeName())) {
                //跳转到一网通的支付界面
                Intent intent = new Intent(activity, CmbOneNetPayH5Activity.class);
                intent.putExtra("titleName", "招行一网通支付");
                // The trade is passed as an extra, so the next screen gets its own unpacked copy
                // rather than this object.
                intent.putExtra("tradeInfo", trade);
                intent.putExtra("targetUrl", url);
                activity.startActivity(intent);
            }
        } else {
            activity.showToast(baseResponse.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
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
