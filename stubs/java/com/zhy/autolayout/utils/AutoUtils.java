package com.zhy.autolayout.utils;

import android.view.View;

/**
 * Stand-in for AndroidAutoLayout's AutoUtils. The library rescales px sizes from a design size to
 * the screen; this project's layouts are written in dp, so both calls leave the view as it is.
 */
public class AutoUtils {

    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
