package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social service's shared image (not rebuilt): nothing is
 * shared here, so the image is not loaded.
 */
public class UMImage {
    public UMImage(Context context, String url) {
    }
}
