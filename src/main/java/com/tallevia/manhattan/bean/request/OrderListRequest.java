/*
 * Pages through orders, optionally filtered by status: currentPage picks the page and statusArray
 * the statuses. The class constants offer ready-made status strings and integer type codes.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 订单列表
 */
@HttpRequest(host="http://m.shop.example", path="my/order.json")
public class OrderListRequest extends RequestParams {
    public static final String WAIT_PAY = "WAIT_BUYER_PAY";//等待付款
    /**
     * Holds two statuses joined by a comma, so statusArray takes a comma-separated list rather
     * than a single value.
     */
    public static final String WAIT_TAKE_GOODS = "WAIT_BUYER_CONFIRM_GOODS,WAIT_SELLER_SEND_GOODS";//待收货
    public static final String WAIT_COMMENT = "TRADE_FINISHED";//待评论
    /**
     * These int codes are not read anywhere in this class; only the String constants above fit
     * statusArray.
     */
    public static final int TYPE_ALL = 0;//所有
    public static final int TYPE_WAIT_PAY = 1;//待付款
    public static final int TYPE_WAIT_TAKE_GOODS = 2;//待收货
    public static final int TYPE_WAIT_COMMENT = 3;//待评论
    private String currentPage;
    private String statusArray;
    public OrderListRequest() {
    }

    public OrderListRequest(String currentPage) {
        this.currentPage = currentPage;
    }

    public OrderListRequest(String currentPage, String statusArray) {
        this.currentPage = currentPage;
        this.statusArray = statusArray;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getStatusArray() {
        return statusArray;
    }

    public void setStatusArray(String statusArray) {
        this.statusArray = statusArray;
    }
}
