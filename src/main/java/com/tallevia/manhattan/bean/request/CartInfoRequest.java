/*
 * Request for the number of goods in the cart, carrying only the version string given at
 * construction.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 购物车数量
 */
@HttpRequest(host="http://buy.shop.example", path="cart/count.json")
public class CartInfoRequest extends RequestParams {
    private String version;

    public CartInfoRequest(String version) {
        this.version = version;
    }
}
