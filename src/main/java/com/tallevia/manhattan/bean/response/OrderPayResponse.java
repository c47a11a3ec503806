/*
 * Holds three Strings, app, order and PayUrl, set through the constructor or the setters without
 * any checks.
 */
package com.tallevia.manhattan.bean.response;

/**
 * 创建订单-》保存成功所需要的bean
 */
public class OrderPayResponse {
    private String app;

    private String order;

    private String PayUrl;

    public OrderPayResponse() {
    }

    public OrderPayResponse(String app, String order, String payUrl) {
        super();
        this.app = app;
        this.order = order;
        // PayUrl and payUrl differ only in case, so the parameter does not shadow the field and no
        // this. prefix is needed.
        PayUrl = payUrl;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPayUrl() {
        return PayUrl;
    }

    public void setPayUrl(String payUrl) {
        PayUrl = payUrl;
    }

}
