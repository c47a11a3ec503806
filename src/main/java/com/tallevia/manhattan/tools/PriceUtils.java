/*
 * Puts a prefix before a price that DecimalUtils rounds HALF_UP to two places, so 9.995 becomes
 * 10.00.
 */
package com.tallevia.manhattan.tools;

import java.math.BigDecimal;

/**
 * 价格文本
 */
public class PriceUtils {

    /**
     * 前缀加两位小数的价格, 如 ("立省￥", 10) 为 "立省￥10.00"
     */
    public static String formatPrice(String prefix, BigDecimal price) {
        return prefix + DecimalUtils.format(price);
    }
}
