/*
 * Enumerates payment methods, each with a code string, an integer type and a display name. Three
 * linear lookups are offered, one per attribute, and each returns null when nothing matches.
 */
package com.tallevia.manhattan.bean.response.status;

/**
 * 类描述：支付方式
 */
public enum PayTypeEnum {

    ALIPAY("ALI_PAY", 1, "支付宝"),
    BILL99PAY("BILL99_PAY", 2, "快钱"),
    HANDPAY("HAND_PAY", 3, "线下银行转账"),
    MOBILEPHONEPAY("MOBILE_PHONE_PAY", 4, "移动支付"),
    TENPAY("TEN_PAY", 5, "财付通"),
    ICBCB2CPAY("ICBCB2C_PAY", 6, "工商银行支付"),
    CMBPAY("CMB_PAY", 7, "招行支付"),
    GIFTCARDPAY("GIFTCARD_PAY", 8, "小强卡"),
    COD("COD", 9, "货到付款"),
    CMB_INSTALLMENT("CMB_INSTALLMENT", 10, "招行分期付款"),
    WECHAT_PAY("WECHAT_PAY", 11, "微信支付"),
    CMB_ONE_NET("CMB_ONE_NET",13,"招行一网通");

    private String typeName;
    private int type;
    private String name;

    private PayTypeEnum(String typeName, int type, String name) {
        this.typeName = typeName;
        this.type = type;
        this.name = name;
    }

    /**
     * 根据类型值获取支付方式
     */
    public static PayTypeEnum getPayTypeEnum(int type) {
        // Type values skip 12, so getPayTypeEnum(12) finds nothing and returns null, as does any
        // value outside 1 to 13.
        for (PayTypeEnum pte : values()) {
            if (pte.getType() == type) {
                return pte;
            }
        }
        return null;
    }

    /**
     * 根据类型名获取支付方式
     */
    public static PayTypeEnum getPayTypeEnumByTypeName(String typeName) {
        // Calls equals on the constant's own typeName, so a null argument simply returns null.
        // Matching is case-sensitive; for example, "wechat_pay" does not find WECHAT_PAY.
        for (PayTypeEnum pte : values()) {
            if (pte.getTypeName().equals(typeName)) {
                return pte;
            }
        }
        return null;
    }

    /**
     * Looks up by display name, such as "微信支付". Like the other lookups, it scans in declaration
     * order and returns the first match.
     */
    public static PayTypeEnum getPayTypeEnumByName(String name) {
        for (PayTypeEnum pte : values()) {
            if (pte.getName().equals(name)) {
                return pte;
            }
        }
        return null;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
