/*
 * Lists the item promotion kinds, each holding a fixed int code from 1 to 4 that getType returns.
 */
package com.tallevia.manhattan.bean.response.status;

/*
 * 商品优惠活动类型枚举
 */
public enum ItemActivityTypeEnum {
    FIRST_ORDER(1),
    GIFT(2),
    FULL_REDUCE(3),
    COLLOCATION(4);

    private int type;

    private ItemActivityTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
