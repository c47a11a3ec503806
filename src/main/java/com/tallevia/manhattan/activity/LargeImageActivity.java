/*
 * Full-screen image viewer that pages through the image URLs from the imageList extra, starting at
 * the currentIndex extra, with a one-based counter such as 3 / 5. A call to onItemClick closes it
 * through back navigation.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.LargeImagePagerAdapter;

import java.util.List;

/**
 * @desc: 大图浏览
 */

public class LargeImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnItemClickListener {

    private ViewPager viewPager;
    private TextView indexText;
    private int currentIndex;
    private List<String> imageUrls;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_large_image);
        noTitleBar = true;
        translucentStatus = true;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_large_image);
        indexText = (TextView) findViewById(R.id.tv_current_index);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentIndex = extras.getInt("currentIndex");
            imageUrls = extras.getStringArrayList("imageList");
            // The activity itself is passed to the adapter as its click listener.
            viewPager.setAdapter(new LargeImagePagerAdapter(this, imageUrls));
            // Retains up to as many pages on each side as there are images, so each page stays
            // alive once created.
            viewPager.setOffscreenPageLimit(imageUrls.size());
            viewPager.setCurrentItem(currentIndex);
            // currentIndex is zero-based in the extra, and the pre-increment makes it one-based
            // for display; for example, 2 becomes 3 / 5 with five images.
            indexText.setText((++currentIndex) + " / " + imageUrls.size());
        }
    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onItemClick(int position) {
        onBackPressed();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, hence the plus one.
        indexText.setText((position + 1) + " / " + imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
