/*
 * Request confirming that an order was received, naming the order by the trade serial passed in.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 确认收货
 */
@HttpRequest(host="http://m.shop.example", path="my/confirmReceipt.json")
public class ConfirmReceiptRequest extends RequestParams {
    private String tradeSn;

    public ConfirmReceiptRequest(String tradeSn) {
        this.tradeSn = tradeSn;
    }
}
