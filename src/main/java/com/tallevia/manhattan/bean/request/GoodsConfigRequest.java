/*
 * Request for the specification table of one goods item, identified only by its SKU id.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 商品规格参数
 */
@HttpRequest(host="http://m.shop.example", path="item/goodsConfig.json")
public class GoodsConfigRequest extends RequestParams {
    private String skuId;

    public GoodsConfigRequest(String skuId) {
        this.skuId = skuId;
    }
}
