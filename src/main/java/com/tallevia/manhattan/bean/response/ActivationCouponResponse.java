/*
 * Read-only holder for an activated coupon. It has no setters or constructor arguments, so its
 * values can only be set by code that writes fields directly, such as a JSON parser. bookValue is
 * an int, so it cannot hold fractional amounts.
 */
package com.tallevia.manhattan.bean.response;

/**
 * 激活优惠券响应
 */
public class ActivationCouponResponse {
    private String code;
    private int bookValue;
    private String eventId;
    private String name;
    private String useRule;
    private String expirationTime;

    public String getCode() {
        return code;
    }

    public int getBookValue() {
        return bookValue;
    }

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getUseRule() {
        return useRule;
    }

    public String getExpirationTime() {
        return expirationTime;
    }
}
