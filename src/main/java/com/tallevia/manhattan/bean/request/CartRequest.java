/*
 * Request for the full cart list; like the count request, its only value is a version string.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 购物车
 */
@HttpRequest(host="http://buy.shop.example", path="cart/list.json")
public class CartRequest extends RequestParams {
    private String version;

    public CartRequest(String version) {
        this.version = version;
    }
}
