/*
 * A Scroller whose scrolls always last its own duration field, whatever duration the ViewPager
 * asks for. setScrollerDuration builds one with an AccelerateInterpolator and puts it into a
 * ViewPager by reflection on the pager's private mScroller field.
 */
package com.tallevia.manhattan.tools;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 控制viewpager 滚动速度
 */
public class ViewPagerScroller extends Scroller {
    /**
     * Defaults to 1500 ms and applies to every scroll until setDuration changes it.
     */
    private int duration = 1500;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is dropped in favour of the field's value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * 设置滚动时长
     */
    public static void setScrollerDuration(ViewPager viewPager, int duration) {
        try {
            // This depends on ViewPager's private field name; if the reflection fails, the
            // exception is swallowed and the pager keeps its stock scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            ViewPagerScroller viewPagerScroller = new ViewPagerScroller(viewPager.getContext(),
                                                                               new AccelerateInterpolator());
            scroller.set(viewPager, viewPagerScroller);
            // Setting the duration after installing is enough, because startScroll reads the field
            // each time a scroll starts.
            viewPagerScroller.setDuration(duration);

        } catch (Exception e) {
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getScrollDuration() {
        return this.duration;
    }
}
