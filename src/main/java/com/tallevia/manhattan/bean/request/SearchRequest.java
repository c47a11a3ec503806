/*
 * Request for one page of goods matching a keyword; both the keyword and the page number are fixed
 * at construction.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 搜索商品
 */
@HttpRequest(host="http://m.shop.example", path="item/search.json")
public class SearchRequest extends RequestParams {
    private String keyword;
    private int pageNo;

    public SearchRequest(String keyword, int pageNo) {
        this.keyword = keyword;
        this.pageNo = pageNo;
    }
}
