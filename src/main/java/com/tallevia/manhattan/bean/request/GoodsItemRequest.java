/*
 * Request for the detail page of one goods item, built from its SKU id alone.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 商品详情
 */
@HttpRequest(host="http://m.shop.example", path="item/appItem.json")
public class GoodsItemRequest extends RequestParams {
    private String skuId;

    public GoodsItemRequest(String skuId) {
        this.skuId = skuId;
    }
}
