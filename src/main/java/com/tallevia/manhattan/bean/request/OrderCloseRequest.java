/*
 * Request cancelling an order, which is named by the trade serial number passed to the
 * constructor.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 取消订单
 */
@HttpRequest(host="http://m.shop.example", path="my/closeOrder.json")
public class OrderCloseRequest extends RequestParams {
    private String tradeSn;

    public OrderCloseRequest(String tradeSn) {
        this.tradeSn = tradeSn;
    }
}
