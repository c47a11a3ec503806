/*
 * Forwards every scroll change of a ScrollView to up to two optional listeners. One gets only the
 * new vertical position, the other the view with new and old coordinates. They are called in that
 * order, after the superclass has handled the change.
 */
package com.tallevia.manhattan.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 带悬浮栏的ScrollView: 每次滚动报告scrollY, 让页面把悬浮栏摆到对应位置
 */
public class SuspendScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollListener onScrollListener;
    private ScrollViewListener scrollViewListener;

    public SuspendScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Either listener may be unset; each is called only when set, and setting one again
        // replaces it.
        if (onScrollListener != null) {
            onScrollListener.onScroll(y);
        }
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
