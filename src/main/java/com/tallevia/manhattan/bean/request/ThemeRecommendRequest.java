/*
 * Builds the praise request for one theme, sending infoId to the endpoint named in the annotation.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 主题点赞
 */
@HttpRequest(host="http://m.shop.example", path="informations/praise.json")
public class ThemeRecommendRequest extends RequestParams {
    private String infoId;

    public ThemeRecommendRequest(String infoId) {
        this.infoId = infoId;
    }
}
