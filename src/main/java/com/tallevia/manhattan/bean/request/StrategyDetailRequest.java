/*
 * Requests one page of an event's detail listing: eventId picks the event and pageNo the page,
 * while type and orderType choose which items come back and in what order. The String constants
 * supply ready-made values for those choices.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 攻略详情
 */
@HttpRequest(host="http://m.shop.example", path="guideline/getGuidelineDetail.json")
public class StrategyDetailRequest extends RequestParams {
    /**
     * The constants are not referenced within this class. Its fields accept any String, so using
     * one of these values is up to the caller.
     */
    public static final String DESC = "desc";//降序
    public static final String ASC = "asc";//升序
    public static final String NEW = "new";//最新
    public static final String HOT = "hot";//最热
    public static final String PRICE = "price";//价格
    private String eventId;
    /**
     * Is 0 when the no-argument constructor is used and no setter is called.
     */
    private int pageNo;
    private String type;//类型
    private String orderType;
    public StrategyDetailRequest() {
    }

    public StrategyDetailRequest(String eventId, int pageNo, String type, String orderType) {
        this.eventId = eventId;
        this.pageNo = pageNo;
        this.type = type;
        this.orderType = orderType;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
