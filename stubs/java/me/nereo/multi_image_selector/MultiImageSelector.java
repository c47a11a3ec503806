/*
 * single() changes nothing and start sends no extras, unlike the library's builder.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Replacement for multi-image-selector's entry point, written for this app's caller
 * (UserInfoActivity): single() mode only; starts MultiImageSelectorActivity for a result, which
 * returns the picked file path in the string list extra "select_result".
 */
public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector single() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiImageSelectorActivity.class), requestCode);
    }
}
