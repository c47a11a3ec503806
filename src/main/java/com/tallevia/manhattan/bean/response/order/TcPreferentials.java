/*
 * One read-only discount line on an order; combining several lines takes BigDecimal.add in the
 * caller.
 */
package com.tallevia.manhattan.bean.response.order;

import java.math.BigDecimal;

/**
 * 订单优惠：promotionType 见 PreferentialCardEnum，consumeFee 优惠金额
 */
public class TcPreferentials {
    private int promotionType;
    private BigDecimal consumeFee;

    public int getPromotionType() {
        return promotionType;
    }

    public BigDecimal getConsumeFee() {
        return consumeFee;
    }
}
