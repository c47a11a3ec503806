/*
 * Request for one page of followed topics, which also takes its page number as a string rather
 * than an int.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 关注的主题列表
 */
@HttpRequest(host="http://m.shop.example", path="my/attentionInformations.json")
public class FollowThemeListRequest extends RequestParams {
    private String currentPage;

    public FollowThemeListRequest(String currentPage) {
        this.currentPage = currentPage;
    }
}
