/*
 * Request asking whether the user follows a goods item, named by its SKU id.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 商品关注状态
 */
@HttpRequest(host="http://m.shop.example", path="item/attentionStatus.json")
public class LookGoodsStatusRequest extends RequestParams {
    private String skuId;

    public LookGoodsStatusRequest(String skuId) {
        this.skuId = skuId;
    }
}
