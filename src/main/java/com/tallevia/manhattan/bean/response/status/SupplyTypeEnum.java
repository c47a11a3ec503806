/*
 * Maps the one-letter supply type codes W, S and P to constants with a description, and looks up a
 * code with getSupplyType.
 */
package com.tallevia.manhattan.bean.response.status;

import android.text.TextUtils;

public enum SupplyTypeEnum {
    WAIT_PURCHASE("W", "现货调拨"),
    SPOT_GOODS("S", "现货闪发"),
    PRE_SELL("P", "预售");

    private String type;
    private String desc;

    SupplyTypeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Uses TextUtils.equals, so null or unknown input, including lowercase letters, gives null
     * rather than an exception.
     */
    public static SupplyTypeEnum getSupplyType(String supplyType){
        for(SupplyTypeEnum ste : values()){
            if(TextUtils.equals(ste.getType(),supplyType)){
                return ste;
            }
        }
        return null;
    }
}
