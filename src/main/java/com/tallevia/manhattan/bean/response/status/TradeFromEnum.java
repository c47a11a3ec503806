/*
 * Lists purchase sources, each with an integer type, a string key called valveName and a display
 * name. Both lookups fall back to NORMAL instead of returning null.
 */
package com.tallevia.manhattan.bean.response.status;

/**
 * 类描述：购买来源
 */
public enum TradeFromEnum {
    NORMAL(1, "NORMAL", "赠品"),
    PANIC_BUYING(2, "PANIC_BUYING", "抢购"),
    TIME_LIMITED_PROMOTION(3, "TIME_LIMITED_PROMOTION", "特价"),
    AUCTION(4, "AUCTION", "拍卖"),
    STEP_BUY(5, "STEP_BUY", "阶梯购"),
    MOBILE(6, "app", "特卖"),
    GIFT_CARD(7, "giftcard", "套餐");

    private int type;
    private String valveName;
    private String name;

    private TradeFromEnum(int type, String valveName, String name) {
        this.type = type;
        this.valveName = valveName;
        this.name = name;
    }

    /**
     * Unknown types, for example 8 or 0, return NORMAL rather than null.
     */
    public static TradeFromEnum getByType(int type) {
        for (TradeFromEnum tce : values()) {
            if (tce.getType() == type) {
                return tce;
            }
        }
        return NORMAL;
    }

    public int getType() {
        return type;
    }

    public String getValveName() {
        return valveName;
    }

    /**
     * Matches valveName exactly. For MOBILE ("app") and GIFT_CARD ("giftcard") this key differs
     * from the constant name. An unknown or null key yields 1, which is NORMAL's type.
     */
    public static int getTypeValue(String valveName) {
        for (TradeFromEnum tce : values()) {
            if (tce.getValveName().equals(valveName)) {
                return tce.getType();
            }
        }
        return NORMAL.getType();
    }
}
