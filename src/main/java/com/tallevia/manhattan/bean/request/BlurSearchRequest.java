/*
 * Request for search suggestions while typing; it adds only the keyword, fixed when the object is
 * built.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 搜索联想词
 */
@HttpRequest(host="http://m.shop.example", path="item/suggest.json")
public class BlurSearchRequest extends RequestParams {
    private String keyword;

    public BlurSearchRequest(String keyword) {
        this.keyword = keyword;
    }
}
