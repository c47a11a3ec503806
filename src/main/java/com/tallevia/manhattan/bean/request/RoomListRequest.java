/*
 * Request for a page of sub-venues; the caller sets both the page number and how many entries a
 * page holds.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 分会场列表
 */
@HttpRequest(host="http://m.shop.example", path="qiang/getRooms.json")
public class RoomListRequest extends RequestParams {
    private int pageNo;
    private int pageSize;

    public RoomListRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
