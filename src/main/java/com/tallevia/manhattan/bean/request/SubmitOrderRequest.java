/*
 * Request that pays an existing trade with a chosen pay type and bank. It can be built with all
 * three values at once, or built empty and filled through the setters. With the empty constructor,
 * any value that is not set stays null.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 订单支付
 */
@HttpRequest(host="http://buy.shop.example", path="buy/pay.json")
public class SubmitOrderRequest extends RequestParams {
    private String tradeId;
    private String payType;
    private String payBank;

    public SubmitOrderRequest() {
    }

    public SubmitOrderRequest(String tradeId, String payType, String payBank) {
        this.tradeId = tradeId;
        this.payType = payType;
        this.payBank = payBank;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayBank(String payBank) {
        this.payBank = payBank;
    }
}
