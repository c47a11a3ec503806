package com.tallevia.manhattan.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算工具, 结果保留两位小数
 */
public class DecimalUtils {

    /**
     * 0.00
     */
    public static BigDecimal zeroTwoPlaces() {
        return BigDecimal.ZERO.setScale(2);
    }

    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        return normalizeScale(a.add(b));
    }

    public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
        return normalizeScale(a.subtract(b));
    }

    public static boolean isEqual(BigDecimal a, BigDecimal b) {
        return a.compareTo(b) == 0;
    }

    public static boolean isGreater(BigDecimal a, BigDecimal b) {
        return a.compareTo(b) > 0;
    }

    public static boolean isZero(BigDecimal value) {
        return value.signum() == 0;
    }

    /**
     * 保留两位小数(四舍五入)
     */
    public static BigDecimal normalizeScale(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * 两位小数的文本, 如 8.5 为 "8.50"
     */
    public static String format(BigDecimal value) {
        return normalizeScale(value).toPlainString();
    }

    /**
     * 两位小数的文本; null 为 ""
     */
    public static String isDecimalString(BigDecimal value) {
        return value == null ? "" : format(value);
    }
}
