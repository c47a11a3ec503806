package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * Replacement for the ConvenientBanner library's view, written for this app's callers: a
 * ViewPager whose pages come from Holders made by a CBViewHolderCreator, a row of indicator dots,
 * page taps reported as onItemClick(position), and auto-advance every startTurning interval
 * (wrapping to the first page when looping) until stopTurning. Settings made before setPages are
 * kept and apply when the pages arrive.
 */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * Only CENTER_HORIZONTAL exists here, while the library's enum also offers ALIGN_PARENT_LEFT
     * and ALIGN_PARENT_RIGHT.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL(Gravity.CENTER_HORIZONTAL);

        final int gravity;

        PageIndicatorAlign(int gravity) {
            this.gravity = gravity;
        }
    }

    private final BannerPager pager;
    private final LinearLayout indicator;
    private List<T> data;
    private int[] indicatorRes;
    private OnItemClickListener onItemClickListener;
    private boolean canLoop = true;
    private long interval;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = data == null ? 0 : data.size();
            int next = pager.getCurrentItem() + 1;
            // canLoop wraps only this auto-advance (next % count, e.g. 3 % 3 = 0). A manual swipe
            // past the last page does not wrap here, unlike the library, whose looping pager lets
            // swipes wrap too.
            if (count > 1 && (next < count || canLoop)) {
                pager.setCurrentItem(next % count);
            }
            postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new BannerPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator();
            }
        });
    }

    /**
     * Returns nothing, unlike the library, where setPages and setPageIndicator return the banner
     * so that calls can be chained.
     */
    public void setPages(final CBViewHolderCreator creator, final List<T> data) {
        this.data = data;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, final int position) {
                Holder<T> holder = (Holder<T>) creator.createHolder();
                View view = holder.createView(getContext());
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                holder.UpdateUI(getContext(), position, data.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator();
    }

    public void setPageIndicator(int[] res) {
        indicatorRes = res;
        showIndicator();
    }

    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | align.gravity;
        indicator.requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setManualPageable(boolean manualPageable) {
        pager.manualPageable = manualPageable;
    }

    /**
     * A touch on the banner does not pause turning here, unlike the library, which stops turning
     * on touch down and starts it again on release.
     */
    public void startTurning(long interval) {
        this.interval = interval;
        removeCallbacks(turn);
        postDelayed(turn, interval);
    }

    public void stopTurning() {
        removeCallbacks(turn);
    }

    private void showIndicator() {
        indicator.removeAllViews();
        if (indicatorRes == null || data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            dot.setImageResource(indicatorRes[i == pager.getCurrentItem() ? 1 : 0]);
            indicator.addView(dot);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    static class BannerPager extends ViewPager {
        boolean manualPageable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}
