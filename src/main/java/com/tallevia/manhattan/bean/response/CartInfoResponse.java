/*
 * Holds the cart item count, which stays 0 if it is never set.
 */
package com.tallevia.manhattan.bean.response;

/**
 * 购物车数量
 */
public class CartInfoResponse {
    private int count;

    public int getCount() {
        return count;
    }
}
