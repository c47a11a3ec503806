/*
 * Request for one page of home screen content, carrying only the page number.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 首页
 */
@HttpRequest(host="http://m.shop.example", path="home/getHome.json")
public class HomeRequest extends RequestParams {
    private int pageNo;

    public HomeRequest(int pageNo) {
        this.pageNo = pageNo;
    }
}
