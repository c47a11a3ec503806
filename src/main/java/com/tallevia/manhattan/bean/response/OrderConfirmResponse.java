/*
 * Read-only snapshot of an order-confirmation reply: addresses, money amounts as BigDecimal, cart
 * rows and packages typed from CartResponse, and usable coupons. No amounts are combined here, so
 * any payable total must be computed by the caller.
 */
package com.tallevia.manhattan.bean.response;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单确认响应
 */
public class OrderConfirmResponse {
    private List<AddressResponse> addresseses;// 收货地址
    private boolean isAppFisrstOrder;// 是否APP首单
    private BigDecimal reduceTotal;// 满减金额
    private BigDecimal totalPrice;// 商品总价
    private BigDecimal payFreight;// 运费
    private BigDecimal giftcardCash;// 礼品卡余额
    private List<CartResponse.CartGoodsItem> appCartItemVos;// 商品行
    private List<CartResponse.GiftPackageItem> collocationPackageItems;// 套装
    private List<CouponsListBean> couponsList;// 可用优惠券

    public List<AddressResponse> getAddresseses() {
        return addresseses;
    }

    /**
     * Two getters read the same flag, so either the get-style or the is-style accessor returns
     * isAppFisrstOrder.
     */
    public boolean getIsAppFisrstOrder() {
        return isAppFisrstOrder;
    }

    public boolean isAppFisrstOrder() {
        return isAppFisrstOrder;
    }

    public BigDecimal getReduceTotal() {
        return reduceTotal;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public BigDecimal getPayFreight() {
        return payFreight;
    }

    public BigDecimal getGiftcardCash() {
        return giftcardCash;
    }

    public List<CartResponse.CartGoodsItem> getAppCartItemVos() {
        return appCartItemVos;
    }

    public List<CartResponse.GiftPackageItem> getCollocationPackageItems() {
        return collocationPackageItems;
    }

    public List<CouponsListBean> getCouponsList() {
        return couponsList;
    }

    /**
     * 优惠券
     */
    public static class CouponsListBean {
        private String id;
        /**
         * A BigDecimal here, unlike CouponResponse's int, so fractional face values are kept.
         */
        private BigDecimal bookValue;

        public CouponsListBean() {
        }

        public String getId() {
            return id;
        }

        public BigDecimal getBookValue() {
            return bookValue;
        }

        /**
         * The only setter in this file, so a coupon's value can be changed after parsing.
         */
        public void setBookValue(BigDecimal bookValue) {
            this.bookValue = bookValue;
        }
    }
}
