/*
 * Shows the first-run guide as a swipeable pager of full-screen images, one per entry in the guide
 * image list. initData builds the ImageViews up front, and the pager adapter hands back those same
 * views by position, so it must run before the pager asks for its count. Tapping the last image
 * records that the first run is over, opens the main screen and closes the guide.
 * GuideBannerHolder applies the same last-image tap rule as a banner holder.
 */
package com.tallevia.manhattan.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.common.AppConstants;
import com.tallevia.manhattan.tools.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 指导页
 */

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener {

    private ViewPager viewPager;
    /**
     * One view per guide image, built once and reused by the adapter.
     */
    private List<ImageView> imageViews;
    private PrefsManager prefsManager;
    private int currentPosition;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_guide);
        translucentStatus = true;
        noTitleBar = true;
        setFullScreen();
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        viewPager.setAdapter(new GuidePagerAdapter());
    }

    @Override
    public void initListeners() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        prefsManager = PrefsManager.getInstance(this);
        imageViews = new ArrayList<>();
        int size = AppConstants.GuideImages.guideImages.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(AppConstants.GuideImages.guideImages.get(i));
            // 最后一页点击后进入首页
            if (i == AppConstants.GuideImages.guideImages.size() - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefsManager.setFirstRun(false);
                        openActivity(MainActivity.class);
                        finish();
                    }
                });
            }
            imageViews.add(imageView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int position) {
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViews.get(position));
        }

        /**
         * Adds the cached view for this position and returns it as the key. destroyItem removes
         * the same instance, so each view sits in the pager only while its page is live.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position), 0);
            return imageViews.get(position);
        }
    }

    class GuideBannerHolder implements com.bigkoo.convenientbanner.holder.Holder<Integer> {

        /**
         * One holder wraps one ImageView, created in createView and rebound in UpdateUI.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        /**
         * data is a drawable resource id; only the last position gets the click that ends the
         * guide.
         */
        @Override
        public void UpdateUI(Context context, final int position, Integer data) {
            imageView.setImageResource(data);
            if (position == AppConstants.GuideImages.guideImages.size() - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        prefsManager.setFirstRun(false);
                        openActivity(MainActivity.class);
                        finish();
                    }
                });
            }
        }

    }
}
