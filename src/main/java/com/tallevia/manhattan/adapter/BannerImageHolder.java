/*
 * Supplies each page of an image banner: createView inflates the page layout and keeps its image
 * view, and UpdateUI then parses the page's string as a URI and loads it into that view.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;

public class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<String> {
    private View rootView;
    private SimpleDraweeView image;
    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.home_item_head_img, null);
        image = (SimpleDraweeView) rootView.findViewById(R.id.sdv_item_head_img);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int i, String s) {
        // Relies on createView having already run on this holder, because image is only assigned
        // there.
        image.setImageURI(Uri.parse(s));
    }
}
