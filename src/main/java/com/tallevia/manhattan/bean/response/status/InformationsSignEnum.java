/*
 * Maps one-letter information tags to a constant with a display description, and maps back from
 * the letter with a linear scan.
 */
package com.tallevia.manhattan.bean.response.status;

import android.text.TextUtils;

/*
 * 资讯标签枚举
 */
public enum InformationsSignEnum {
    H("H", "Hey科技"),
    J("J", "理想家"),
    Z("Z", "逼格office"),
    Y("Y", "酷外游"),
    S("S", "好摄"),
    D("D", "数码DIY"),
    X("X", "新技能GET");

    private String sign;
    private String description;
    private InformationsSignEnum(String sign, String description) {
        this.sign = sign;
        this.description = description;
    }

    /**
     * Returns the constant whose sign equals s exactly. An unknown letter, a lowercase letter such
     * as "h", or null input all return null, and TextUtils.equals keeps the null case from
     * throwing.
     */
    public static InformationsSignEnum getInformationsSignEnum(String s) {
        for (InformationsSignEnum ise : values()) {
            if (TextUtils.equals(s, ise.getSign())) {
                return ise;
            }
        }
        return null;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
