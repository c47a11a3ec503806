/*
 * Lists courier companies, each with a short code and a display name, and finds a constant either
 * by name or by code.
 */
package com.tallevia.manhattan.bean.response.status;

import android.text.TextUtils;

public enum LogisticsEnum {
    SF("SF", "顺丰"),
    EMS("EMS", "EMS"),
    STO("STO", "申通"),
    YTO("YTO", "圆通"),
    YUNDA("YUNDA", "韵达");

    private String code;
    private String name;

    private LogisticsEnum(String code, String name) {
        this.code = code;
        this.name = name;
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches on the display name, not the code; for example, "顺丰" finds SF while "SF" returns
     * null. EMS is the one constant whose name and code are equal.
     */
    public static LogisticsEnum getExpressesEnum(String name){
        for(LogisticsEnum le : values()){
            if(TextUtils.equals(le.getName(),name)){
                return  le;
            }
        }
        return null;
    }
    public static LogisticsEnum getByCode(String code){
        for(LogisticsEnum le : values()){
            if(TextUtils.equals(le.getCode(),code)){
                return  le;
            }
        }
        return null;
    }

}
