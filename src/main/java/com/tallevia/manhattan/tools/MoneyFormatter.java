/*
 * Builds money and label strings. format(symbol, money) joins a symbol with DecimalUtils's
 * two-place text, and formatPrice and formatLabeledPrice are built on it. The varargs format joins
 * any parts using their string form.
 */
package com.tallevia.manhattan.tools;

import java.math.BigDecimal;

/**
 * 金额文本拼接
 */
public class MoneyFormatter {

    /**
     * 符号加两位小数的金额, 如 ("¥", 8.5) 为 "¥8.50"
     */
    public static String format(String symbol, BigDecimal money) {
        // Rounding happens through DecimalUtils.format with HALF_UP, so 8.005 shows as 8.01.
        return symbol + DecimalUtils.format(money);
    }

    /**
     * 依次拼接各部分, 如 ("去结算(", 3, ")") 为 "去结算(3)"
     */
    public static String format(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // StringBuilder.append writes a null part as "null".
            builder.append(part);
        }
        return builder.toString();
    }

    public static String formatPrice(String symbol, BigDecimal price) {
        return format(symbol, price);
    }

    public static String formatLabeledPrice(String label, String symbol, BigDecimal price) {
        return label + format(symbol, price);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
