/*
 * Builds the request for one theme's detail; xUtils takes the endpoint from the annotation and
 * sends the infoId field as a parameter.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 主题详情
 */
@HttpRequest(host="http://m.shop.example", path="informations/getDetail.json")
public class ThemeDetailRequest extends RequestParams {
    private String infoId;

    public ThemeDetailRequest(String infoId) {
        this.infoId = infoId;
    }
}
