/*
 * Defines order statuses, each with an integer value, a string name, a long description and a
 * short display label, and converts a status name into its label or its number. Both lookups scan
 * the constants in declaration order and stop at the first match. They call equals on the
 * constant's name, so a null argument is a simple miss.
 */
package com.tallevia.manhattan.bean.response.status;

/*
 * 订单交易状态枚举
 */
public enum TradeStatusEnum {
    /**
     * Values run 1 to 7, so the 0 that getValueByName returns for an unknown name never
     * collides with a real status.
     */
    WAIT_BUYER_PAY(1, "WAIT_BUYER_PAY",  "等待买家付款", "待支付"),
    BUYER_PAYING(2, "BUYER_PAYING",  "付款中", "付款中"),
    WAIT_SELLER_SEND_GOODS(3, "WAIT_SELLER_SEND_GOODS",  "等待商城发货", "待发货"),
    WAIT_BUYER_CONFIRM_GOODS(4, "WAIT_BUYER_CONFIRM_GOODS",  "等待买家确认收货", "待收货"),
    TRADE_FINISHED(5, "TRADE_FINISHED",  "交易成功", "交易成功"),
    TRADE_CLOSED(6, "TRADE_CLOSED",  "交易关闭", "交易关闭"),
    PART_SEND_GOODS(7, "PART_SEND_GOODS",  "部分发货", "部分发货")
    ;

    /** 类型值 */
    private int value;
    /** 类型名称 */
    private String name;
    /** 类型描述 */
    private String description;

    /** 类型显示名 */
    private String showName;
    

    private TradeStatusEnum(int value, String name, String description, String showName) {
        this.value = value;
        this.name = name;
        this.description = description;
        this.showName = showName;
    }
    
    /**
     * Returns the short label; for example, "WAIT_SELLER_SEND_GOODS" gives "待发货". An unknown name
     * returns null, unlike getValueByName, which returns 0.
     */
    public static String getShowNameByName(String name){
        for (TradeStatusEnum tse : values()){
            if (tse.getName().equals(name)) {
                return tse.getShowName();
            }
        }
        return null;
    }

    /**
     * The break stops at the first match. With no match, result stays 0; for example, lowercase
     * "trade_finished" gives 0 because matching is case-sensitive.
     */
    public static int getValueByName(String name) {
        int result = 0;
        for (TradeStatusEnum tse : values()){
            if (tse.getName().equals(name)) {
                result = tse.getValue();
                break;
            }
        }
        return result;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters change the shared constant itself, so a new name set here changes what both
     * lookups match for every caller.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
