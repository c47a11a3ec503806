/*
 * Builds a paged request for themes of one type; xUtils sends the type, pageNo and pageSize fields
 * to the annotated endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 按类型的主题列表
 */
@HttpRequest(host="http://m.shop.example", path="informations/getListByType.json")
public class ThemeListByTypeRequest extends RequestParams {
    private String type;
    /**
     * Page number and size are passed through as given; nothing here checks their range, so zero
     * or negative values reach the server unchanged.
     */
    private int pageNo;
    private int pageSize;

    public ThemeListByTypeRequest(String type, int pageNo, int pageSize) {
        this.type = type;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
