/*
 * Holds the values for adding an item to the cart: a quantity and a SKU id, plus an optional
 * collocation id and collocation SKU ids. The xUtils @HttpRequest annotation supplies the
 * endpoint, and the instance fields carry the values sent with it.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 添加购物车请求
 */
@HttpRequest(host="http://buy.shop.example", path="buy/addSpecailCart.json")
public class AddCartRequest extends RequestParams {
    /**
     * A primitive int, so it is 0 when the no-argument constructor is used and no setter is
     * called.
     */
    private int quantity;
    private String skuId;
    private String collocationId;
    private String collocationSkuIds;
    public AddCartRequest() {
    }

    /**
     * Leaves collocationId and collocationSkuIds null, so only quantity and skuId have values.
     */
    public AddCartRequest(int quantity, String skuId) {
        this.quantity = quantity;
        this.skuId = skuId;
    }

    /**
     * Adds a collocationId to the basic item, while collocationSkuIds stays null.
     */
    public AddCartRequest(int quantity, String skuId, String collocationId) {
        this.quantity = quantity;
        this.skuId = skuId;
        this.collocationId = collocationId;
    }

    public AddCartRequest(int quantity, String skuId, String collocationId, String collocationSkuIds) {
        this.quantity = quantity;
        this.skuId = skuId;
        this.collocationId = collocationId;
        this.collocationSkuIds = collocationSkuIds;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getCollocationId() {
        return collocationId;
    }

    public void setCollocationId(String collocationId) {
        this.collocationId = collocationId;
    }

    public String getCollocationSkuIds() {
        return collocationSkuIds;
    }

    public void setCollocationSkuIds(String collocationSkuIds) {
        this.collocationSkuIds = collocationSkuIds;
    }
}
