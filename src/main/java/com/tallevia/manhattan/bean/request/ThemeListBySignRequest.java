/*
 * Builds a paged request for themes matching a sign; xUtils sends the sign, pageNo and pageSize
 * fields to the annotated endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 按标签的主题列表
 */
@HttpRequest(host="http://m.shop.example", path="informations/getListBySign.json")
public class ThemeListBySignRequest extends RequestParams {
    private String sign;
    /**
     * Page number and size are passed through as given; nothing here checks their range, so zero
     * or negative values reach the server unchanged.
     */
    private int pageNo;
    private int pageSize;

    public ThemeListBySignRequest(String sign, int pageNo, int pageSize) {
        this.sign = sign;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
