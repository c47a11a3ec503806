/*
 * Request for a page of popular goods; sortField and sortOrder are stored as the strings given,
 * and pageNo selects the page.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 热门商品
 */
@HttpRequest(host="http://m.shop.example", path="item/hotGoods.json")
public class HotGoodsRequest extends RequestParams {
    private String sortField;
    private String sortOrder;
    private int pageNo;

    public HotGoodsRequest(String sortField, String sortOrder, int pageNo) {
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.pageNo = pageNo;
    }
}
