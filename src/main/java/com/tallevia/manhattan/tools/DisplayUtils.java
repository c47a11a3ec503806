/*
 * Converts dp to pixels using the device's display density and truncates the result; at density
 * 1.5, 3 dp gives 4.5, which becomes 4 px.
 */
package com.tallevia.manhattan.tools;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
