/*
 * Mutable coupon model: unlike ActivationCouponResponse, it has setters, so code can build or edit
 * a coupon. The no-argument constructor leaves the strings null and bookValue 0.
 */
package com.tallevia.manhattan.bean.response;

/**
 * 优惠券
 */
public class CouponResponse {
    private String code;
    private int bookValue;// 面值
    private String eventId;// 指定商品活动id，null为全部商品
    private String name;
    private String useRule;// 使用规则
    private String expirationTime;// 有效期

    public CouponResponse() {
    }

    /**
     * code has a setter but no getter, so other code can write it but never read it back.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public int getBookValue() {
        return bookValue;
    }

    /**
     * bookValue is an int, so an amount like 5.5 cannot be stored.
     */
    public void setBookValue(int bookValue) {
        this.bookValue = bookValue;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }
}
