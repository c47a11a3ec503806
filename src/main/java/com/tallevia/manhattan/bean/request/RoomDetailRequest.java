/*
 * Request for the detail of one sub-venue, named by an int event id rather than a string id.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 分会场详情
 */
@HttpRequest(host="http://m.shop.example", path="qiang/getRoomDetail.json")
public class RoomDetailRequest extends RequestParams {
    private int eventId;

    public RoomDetailRequest(int eventId) {
        this.eventId = eventId;
    }
}
