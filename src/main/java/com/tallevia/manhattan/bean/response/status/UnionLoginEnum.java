/*
 * Maps third-party login sources to the integer type values 2, 4, 10 and 16, and converts a source
 * name into its type.
 */
package com.tallevia.manhattan.bean.response.status;

/*
 * 第三方登陆类型枚举
 */
public enum UnionLoginEnum {
    QQ("QQ", 2),
    SINA("SINA", 4),
    WECHAT("WECHAT", 10),
    MOBILE("MOBILE", 16);

    /** 来源名 */
    private String source;
    /** 类型值 */
    private int type;

    private UnionLoginEnum(String source, int type) {
        this.source = source;
        this.type = type;
    }

    /**
     * 根据来源名拿到对应来源的类型
     * @param source 来源
     */
    public static int getType(String source) {
        // 0 is the result for an unknown source, since no constant uses it. Matching is
        // case-sensitive, so "qq" gives 0 while "QQ" gives 2.
        int result = 0;
        for (UnionLoginEnum ule : values()){
            if (ule.getSource().equals(source)) {
                result = ule.getType();
                break;
            }
        }
        return result;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
