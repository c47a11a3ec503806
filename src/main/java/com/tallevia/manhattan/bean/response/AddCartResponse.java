/*
 * Holds the reply to an add-to-cart request: a wholesale price plus quantity, tracking and cart
 * identifiers, added to whatever BaseResponse already carries; it stores and returns these four
 * values and does nothing else.
 */
package com.tallevia.manhattan.bean.response;

import java.math.BigDecimal;

/**
 * 加入购物车响应信息
 * 
 */
public class AddCartResponse extends BaseResponse {
    private BigDecimal wholesalePrice;
    /**
     * Quantity is kept as text rather than a number, so callers must parse it before doing
     * arithmetic.
     */
    private String num;
    private String trackId;// 跟踪id
    private String cartId;// 购物车id

    /**
     * Leaves all four fields null.
     */
    public AddCartResponse(){
    }

    public AddCartResponse(BigDecimal wholesalePrice, String num, String trackId, String cartId) {
        this.wholesalePrice = wholesalePrice;
        this.num = num;
        this.trackId = trackId;
        this.cartId = cartId;
    }

    public BigDecimal getWholesalePrice() {
        return wholesalePrice;
    }

    public void setWholesalePrice(BigDecimal wholesalePrice) {
        this.wholesalePrice = wholesalePrice;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

}
