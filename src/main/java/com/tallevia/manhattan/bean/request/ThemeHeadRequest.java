/*
 * Builds the theme headline request; the type field is its only parameter and is sent to the
 * annotated endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 主题头条
 */
@HttpRequest(host="http://m.shop.example", path="informations/getHead.json")
public class ThemeHeadRequest extends RequestParams {
    private String type;

    public ThemeHeadRequest(String type) {
        this.type = type;
    }
}
