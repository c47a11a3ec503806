/*
 * Request for the full detail of one order, identified by the trade serial passed in.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 订单详情
 */
@HttpRequest(host="http://m.shop.example", path="my/orderDetail.json")
public class OrderDetailRequest extends RequestParams {
    private String tradeSn;

    public OrderDetailRequest(String tradeSn) {
        this.tradeSn = tradeSn;
    }
}
