/*
 * Lists promotion and discount kinds, each with an integer type from 1 to 8 and a display name,
 * and finds a constant by its type.
 */
package com.tallevia.manhattan.bean.response.status;

public enum PreferentialCardEnum {
    GIFT_CARD (1, "购物卡"),
    COUPONS (2, "平台优惠券"),
    FULL_REDUCE (3, "满减"),
    COLLOCATION (4, "搭配销售"),
    DIRECT_PREFERENTIAL (5, "直接优惠"),
    INSURANCE (6, "保险"),
    PANIC_BUYING (7, "抢购"),
    APP_FIRST_ORDER_FULL_REDUCE(8, "APP首单减十元");

    private int type;
    private String promotionName;

    PreferentialCardEnum(int type, String promotionName) {

        this.type = type;
        this.promotionName = promotionName;
    }


    public String getPromotionName() {
        return promotionName;
    }

    public int getType() {
        return type;
    }


    public static PreferentialCardEnum getByType(Integer type) {
        for (PreferentialCardEnum pce : values()) {
            // type is an Integer, so == unboxes it. A null argument throws NullPointerException,
            // and any value with no matching constant returns null.
            if (pce.getType() == type) {
                return pce;
            }
        }
        return null;
    }

}
