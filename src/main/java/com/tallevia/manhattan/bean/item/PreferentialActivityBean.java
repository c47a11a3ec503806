/*
 * Fixed holder for one goods promotion: a name, its text and an int type code, all set in the
 * constructor and exposed only through getters, never changed afterwards.
 */
package com.tallevia.manhattan.bean.item;

/**
 * 商品优惠活动：key 活动名称，value 活动内容，activityType 见 ItemActivityTypeEnum
 */
public class PreferentialActivityBean {
    private String key;
    private String value;
    private int activityType;

    public PreferentialActivityBean(String key, String value, int activityType) {
        this.key = key;
        this.value = value;
        this.activityType = activityType;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getActivityType() {
        return activityType;
    }
}
