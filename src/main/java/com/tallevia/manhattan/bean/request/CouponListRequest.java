/*
 * Field-less request; the @HttpRequest annotation alone fixes the coupon-list endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host="http://m.shop.example", path="my/appCoupons.json")
public class CouponListRequest extends RequestParams {
}
