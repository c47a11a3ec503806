package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Replacement for ConvenientBanner's page holder: builds one page's view, then binds its data.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
