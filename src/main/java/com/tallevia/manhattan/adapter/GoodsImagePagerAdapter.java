/*
 * Implements ConvenientBanner's Holder. createView inflates one page and keeps its image view, and
 * UpdateUI fills that view. UpdateUI ignores its data string and reads the image at position from
 * the list given to the constructor. That list therefore has to line up one-to-one with the
 * banner's pages.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;

import java.util.List;

/**
 * Banner page holder of the goods images. Each page shows the image at its own position in the
 * goods image list; taps go to the banner's item click listener.
 */
public class GoodsImagePagerAdapter implements com.bigkoo.convenientbanner.holder.Holder<String> {
    private List<GoodsItemResponse.GoodsImagesDosBean> images;
    /**
     * UpdateUI writes into the view made by the latest createView on this instance.
     */
    private SimpleDraweeView imageView;

    public GoodsImagePagerAdapter(List<GoodsItemResponse.GoodsImagesDosBean> images) {
        this.images = images;
    }

    @Override
    public View createView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the page root's own layout_* attributes are not applied.
        View rootView = inflater.inflate(R.layout.goods_image_page, null);
        imageView = (SimpleDraweeView) rootView.findViewById(R.id.sdv_goods_image);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        String url = images.get(position).getImageMd5();
        // An empty or null URL leaves the page without an image, since Uri.parse throws on null.
        if (!TextUtils.isEmpty(url)) {
            imageView.setImageURI(Uri.parse(url));
        }
    }
}
