/*
 * Request that creates a trade from the cart before payment. It starts empty and is filled through
 * one setter per field, so the caller decides which cart, trade type, payment, platform source,
 * address, gift card and coupon values to set. Any field that is never set stays null. Every value
 * is a string, including flags such as useGiftCard.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 提交订单
 */
@HttpRequest(host="http://buy.shop.example", path="buy/createTrade.json")
public class OrderConfirmPayRequest extends RequestParams {
    private String cartId;
    private String tradeType;
    private String payType;
    private String payBank;
    private String platformSource;
    private String addressId;
    private String useGiftCard;
    private String couponId;

    public OrderConfirmPayRequest() {
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayBank(String payBank) {
        this.payBank = payBank;
    }

    public void setPlatformSource(String platformSource) {
        this.platformSource = platformSource;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setUseGiftCard(String useGiftCard) {
        this.useGiftCard = useGiftCard;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
