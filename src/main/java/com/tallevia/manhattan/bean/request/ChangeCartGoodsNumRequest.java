/*
 * Request that sets the quantity of cart lines: nums is the new count, and cartIds names the lines
 * as one string.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 修改购物车商品数量
 */
@HttpRequest(host="http://buy.shop.example", path="cart/changeNum.json")
public class ChangeCartGoodsNumRequest extends RequestParams {
    private int nums;
    private String cartIds;

    public ChangeCartGoodsNumRequest(int nums, String cartIds) {
        this.nums = nums;
        this.cartIds = cartIds;
    }
}
