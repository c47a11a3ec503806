/*
 * Request for the payment status of one order, identified by its trade serial number alone.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 订单支付状态
 */
@HttpRequest(host="http://m.shop.example", path="my/orderStatus.json")
public class OrderStatusRequest extends RequestParams {
    private String tradeSn;

    public OrderStatusRequest(String tradeSn) {
        this.tradeSn = tradeSn;
    }
}
