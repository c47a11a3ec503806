/*
 * Request for activating a coupon; the code passed to the constructor is the only value this class
 * adds to the call.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 激活优惠券
 */
@HttpRequest(host="http://m.shop.example", path="my/activateCoupon.json")
public class ActivationCouponRequest extends RequestParams {
    private String code;

    public ActivationCouponRequest(String code) {
        this.code = code;
    }
}
