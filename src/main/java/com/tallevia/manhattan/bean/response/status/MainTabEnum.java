/*
 * Names the four main tabs, each holding its tab position from 0 to 3, which getType returns.
 */
package com.tallevia.manhattan.bean.response.status;

/*
 * 主页tab枚举，type即MainActivity中tab的位置
 */
public enum MainTabEnum {
    HOME(0),
    HOT(1),
    CLASSIFY(2),
    ME(3);

    private int type;

    private MainTabEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
