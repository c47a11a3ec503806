/*
 * Request deleting an order from the user's list, naming it by its trade serial number.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 删除订单
 */
@HttpRequest(host="http://m.shop.example", path="my/deleteOrder.json")
public class OrderDeleteRequest extends RequestParams {
    private String tradeSn;

    public OrderDeleteRequest(String tradeSn) {
        this.tradeSn = tradeSn;
    }
}
