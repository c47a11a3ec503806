/*
 * Reads the screen size and the status bar height from resources, and checks whether an activity's
 * window uses a translucent status bar. shouldFitSystemWindows runs the same check for a Context,
 * which must be an Activity.
 */
package com.tallevia.manhattan.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕和状态栏工具
 */
public class ActivityUtils {

    /**
     * 屏幕尺寸
     *
     * @return {宽, 高}, 单位px
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // DisplayMetrics reports the current width and height, so the values swap when the
        // orientation changes.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 状态栏高度, 单位px; 系统没有该尺寸时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name; an id of 0 means no such dimen exists.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 窗口是否为透明状态栏(沉浸式)
     */
    public static boolean isImmersiveStatusBar(Activity activity) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so below that level the result is always
        // false.
        return Build.VERSION.SDK_INT >= 19 && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /**
     * 透明状态栏下内容需要让出状态栏, context必须是Activity
     */
    public static boolean shouldFitSystemWindows(Context context) {
        // Throws ClassCastException when given a context that is not an Activity.
        return isImmersiveStatusBar((Activity) context);
    }
}
