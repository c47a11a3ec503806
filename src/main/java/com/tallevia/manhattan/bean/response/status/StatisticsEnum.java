/*
 * Names four statistic kinds, each with a lowercase key and a description, and maps a key back to
 * its constant.
 */
package com.tallevia.manhattan.bean.response.status;

/*
 * 统计类型枚举
 */
public enum StatisticsEnum {
    SHARE("share", "分享次数"),
    COMMENT("comment", "评论次数"),
    ATTENTION("attention", "关注次数"),
    BROWSE("browse", "浏览次数");

    private String type;
    private String desc;

    StatisticsEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * A static lookup that shares its name with the instance getter below. It returns null for an
     * unknown, differently cased or null key, because equals is called on the constant's own type.
     */
    public static StatisticsEnum getType(String type) {
        for (StatisticsEnum se : values()) {
            if (se.getType().equals(type)) {
                return se;
            }
        }
        return null;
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
}
