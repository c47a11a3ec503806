/*
 * Gives each kind of goods a fixed integer code, 1 to 4 in declaration order, read through
 * getCode; there is no reverse lookup.
 */
package com.tallevia.manhattan.bean.response.status;

/*
 * 商品种类枚举
 */
public enum GoodsTypeEnum {
    NORMAL(1),
    NORMAL_FULL_REDUCE(2),
    GIFT(3),
    COLLOCATION(4);

    private int code;
    private GoodsTypeEnum(int code) {
        this.code = code;
    }
    public int getCode(){
        return code;
    }
}
