/*
 * Request for one page of followed goods; the page number is taken as a string, not an int as in
 * other paged requests.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 关注的商品列表
 */
@HttpRequest(host="http://m.shop.example", path="my/attentionGoods.json")
public class FollowGoodsListRequest extends RequestParams {
    private String currentPage;

    public FollowGoodsListRequest(String currentPage) {
        this.currentPage = currentPage;
    }
}
