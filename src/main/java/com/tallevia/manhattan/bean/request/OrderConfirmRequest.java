/*
 * Holds the cartId, and optionally a version string, for the order-confirmation call at the
 * annotated endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 订单确认
 */
@HttpRequest(host="http://buy.shop.example", path="buy/order.json")
public class OrderConfirmRequest extends RequestParams {
    /**
     * A single String that the class neither splits nor validates.
     */
    private String cartId;
    private String version;

    public OrderConfirmRequest() {
    }

    /**
     * Leaves version null, so only cartId has a value.
     */
    public OrderConfirmRequest(String cartId) {
        this.cartId = cartId;
    }

    public OrderConfirmRequest(String cartId, String version) {
        this.cartId = cartId;
        this.version = version;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
