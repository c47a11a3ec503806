/*
 * Counts up to 1000 print unchanged; larger ones become thousands with one decimal rounded
 * half-up, so 1250 gives "1.3K" and 2000 gives "2.0K".
 */
package com.tallevia.manhattan.tools;

import java.math.BigDecimal;

public class NumberFormatUtils {

    public static String formatCount(int count) {
        if (count <= 1000)
            return String.valueOf(count);
        else {
            return new BigDecimal(count).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP).doubleValue() + "K";
        }
    }

}
