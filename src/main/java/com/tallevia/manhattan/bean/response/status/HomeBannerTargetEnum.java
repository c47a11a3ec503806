/*
 * Maps the zero-padded string numbers carried by home-page banners to a target constant, each with
 * a readable description, and finds the constant for a number by a linear scan.
 */
package com.tallevia.manhattan.bean.response.status;

import android.text.TextUtils;

/*
 * 新版首页轮播广告枚举
 */
public enum HomeBannerTargetEnum {
    ROOM("00001", "分会场"),
    ITEM("00002", "item页"),
    THEME_DETAIL("00003", "资讯详情页"),
    STRATEGY_SUBJECT("00004", "分类攻略专题页"),
    STRATEGY_TIDE_PERSON("00005", "分类攻略潮人页");

    private String number;
    private String description;

    /**
     * Compares with TextUtils.equals, so a null number returns null instead of throwing. The match
     * is exact, so "1" does not find ROOM, because the leading zeros are part of the number.
     */
    public static HomeBannerTargetEnum getHomeBannerTargetEnum(String number) {
        for (HomeBannerTargetEnum hbte : values()) {
            if (TextUtils.equals(number, hbte.getNumber())) {
                return hbte;
            }
        }
        return null;
    }

    private HomeBannerTargetEnum(String number, String description) {
        this.number = number;
        this.description = description;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
