/*
 * Carries the values for deleting cart entries, a cartIds string and an optional status, sent to
 * the endpoint named in the @HttpRequest annotation.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 购物车删除
 */
@HttpRequest(host="http://buy.shop.example", path="cart/delete.json")
public class DeleteCartRequest extends RequestParams {
    /**
     * A single String, so the caller must pack several cart ids into it; the one-argument
     * constructor leaves status null.
     */
    private String cartIds;
    private String status;

    public DeleteCartRequest() {
    }

    public DeleteCartRequest(String cartIds) {
        this.cartIds = cartIds;
    }

    public DeleteCartRequest(String cartIds, String status) {
        this.cartIds = cartIds;
        this.status = status;
    }

    public String getCartIds() {
        return cartIds;
    }

    public void setCartIds(String cartIds) {
        this.cartIds = cartIds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
