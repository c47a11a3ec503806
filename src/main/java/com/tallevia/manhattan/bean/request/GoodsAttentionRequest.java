/*
 * Request to follow a goods item, naming the item by the SKU id given to the constructor.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 关注商品
 */
@HttpRequest(host="http://m.shop.example", path="item/attention.json")
public class GoodsAttentionRequest extends RequestParams {
    private String skuId;

    public GoodsAttentionRequest(String skuId) {
        this.skuId = skuId;
    }
}
