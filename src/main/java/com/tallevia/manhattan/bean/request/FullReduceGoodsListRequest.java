/*
 * Pages through the goods of one event: eventId selects the event, and pageNo with pageSize pick
 * the slice to fetch from the annotated endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host="http://m.shop.example", path="qiang/getReduce.json")
public class FullReduceGoodsListRequest extends RequestParams {
    private String eventId;
    /**
     * Both paging ints are 0 after the no-argument constructor, so set them before sending if that
     * value is not wanted.
     */
    private int pageNo;
    private int pageSize;

    public FullReduceGoodsListRequest() {
    }

    public FullReduceGoodsListRequest(String eventId, int pageNo, int pageSize) {
        this.eventId = eventId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
