/*
 * Request for one page of reviews of a SKU; status is optional and stays 0, the int default,
 * unless setStatus is called before the request is sent.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 商品评价
 */
@HttpRequest(host="http://m.shop.example", path="item/getRates.json")
public class GoodsRateRequest extends RequestParams {
    private String skuId;
    private int pageNo;
    private int status;

    public GoodsRateRequest(String skuId, int pageNo) {
        this.skuId = skuId;
        this.pageNo = pageNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
