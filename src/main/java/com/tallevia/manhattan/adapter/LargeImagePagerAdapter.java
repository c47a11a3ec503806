/*
 * Builds one full-size image page per list entry, inflating a fresh layout in instantiateItem and
 * returning that view as the page key. Because the page view is its own key, isViewFromObject
 * compares by identity and destroyItem removes that same view. Each page picks its loader from the
 * entry's first character and reports taps by page index.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.tools.ImageLoader;

import java.util.List;

/**
 * Full-size image pager. Entries are image URLs or local file paths (those starting with "/").
 * A tap on a page goes to the context's onItemClick when the context is an OnItemClickListener.
 */
public class LargeImagePagerAdapter extends PagerAdapter {
    /**
     * Used once to get the inflater, and again at tap time as the click target.
     */
    private Context context;
    /**
     * Held by reference and handed out by getImageList, so getCount always reflects the caller's
     * current list.
     */
    private List<String> imageList;
    private LayoutInflater inflater;

    public LargeImagePagerAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<String> getImageList() {
        return imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a view belongs to a page exactly when
        // it is that object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = inflater.inflate(R.layout.large_image_item, container, false);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_large_image);
        // FIT_CENTER scales the whole picture to fit inside the page without cropping.
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        String image = imageList.get(position);
        if (image != null && image.startsWith("/")) {
            ImageLoader.loadFileImage(imageView, image);
        } else if (image != null) {
            imageView.setImageURI(Uri.parse(image));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured when this page was built, so each page
                // always reports its own index.
                if (context instanceof OnItemClickListener) {
                    ((OnItemClickListener) context).onItemClick(position);
                }
            }
        });
        // The pager expects instantiateItem to attach the page to the container itself before
        // returning it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position, so the cast always
        // holds.
        container.removeView((View) object);
    }
}
