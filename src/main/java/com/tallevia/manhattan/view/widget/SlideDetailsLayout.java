/*
 * Shows two full-size pages stacked vertically, the first child on top and the second laid out one
 * height below it. Both pages move together through one shared translationY. onInterceptTouchEvent
 * takes a vertical drag only when the page in view can't scroll further that way. onTouchEvent
 * then makes the offset follow the finger, clamped to [-height, 0]. On release, slideTo animates
 * to the chosen status and tells the listener, and onLayout restores the resting offset whenever
 * no drag or animation holds it.
 */
package com.tallevia.manhattan.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页的布局: 第一个子view是摘要页, 第二个是详情页. 摘要页滚到底后继续上拉打开详情页,
 * 详情页在顶部时下拉关闭; 松手时拉过高度的五分之一就切换, 否则弹回. 状态变化时通知监听者
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    /**
     * Called once per actual change of status, at the moment slideTo picks the target, before any
     * smooth slide has finished.
     */
    public interface SlideDetailsListener {
        void onStatusChanged(Status status);
    }

    /**
     * Share of the height a release must have pulled toward the other page to switch: at a height
     * of 1000 the pull must exceed 200 pixels, otherwise the pages spring back.
     */
    private static final float SWITCH_FRACTION = 0.2f;
    /**
     * Length in milliseconds of every smooth slide, whether started by a release or by smoothOpen
     * or smoothClose.
     */
    private static final long DURATION = 300;

    private final int touchSlop;
    private View frontView;
    private View behindView;
    private Status status = Status.CLOSE;
    private SlideDetailsListener listener;
    private ValueAnimator animator;
    // 两页共同的纵向偏移: 0 为关闭, -高度 为打开
    private float offset;
    private float downX;
    private float downY;
    /**
     * Set once a vertical drag is taken; while set, onLayout leaves the offset alone, and release
     * snaps only when it was set.
     */
    private boolean dragging;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum travel before a move counts as a drag, scaled for the device's density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(SlideDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * With false the pages jump to their end position at once; either way the listener hears of
     * the change only if the status differs.
     */
    public void smoothOpen(boolean smooth) {
        slideTo(Status.OPEN, smooth);
    }

    public void smoothClose(boolean smooth) {
        slideTo(Status.CLOSE, smooth);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are read once, by index, right after inflation; every later method uses only
        // these two, so the layout needs at least two children.
        frontView = getChildAt(0);
        behindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size offered by the parent, or the suggested minimum when it is unspecified,
        // and gives every child exactly that size, so each page fills the view.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        measureChildren(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        frontView.layout(0, 0, width, height);
        // The second page sits just below the visible area; a translation of -height brings it
        // into view and pushes the first page out above.
        behindView.layout(0, height, width, height * 2);
        // Without this guard, a layout pass during a drag or running animation would snap the
        // pages back to their resting place mid-gesture.
        if (!dragging && (animator == null || !animator.isRunning())) {
            applyOffset(status == Status.OPEN ? -height : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Down is never intercepted, so children still get taps; its coordinates are kept
                // for the slop and direction checks of later moves.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Moves shorter than the slop, or more horizontal than vertical (dy 20 with dx 30,
                // say), stay with the child.
                if (Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
                    return false;
                }
                // Closed: only an upward drag (dy < 0) once the first page can't scroll further
                // down. Open: only a downward drag once the second page can't scroll further up.
                dragging = status == Status.CLOSE ? dy < 0 && !canScroll(frontView, 1)
                        : dy > 0 && !canScroll(behindView, -1);
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down makes later events of a gesture that no child consumed come
                // straight here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Set here as well, because moves that reach this method after its own down never
                // passed the interception checks.
                dragging = true;
                // The offset starts from the resting position of the current status and follows
                // the finger. Open at height 1000 with a 150 pixel downward pull gives -1000 + 150
                // = -850, clamped to [-1000, 0].
                float start = status == Status.OPEN ? -height : 0;
                applyOffset(Math.max(-height, Math.min(0, start + ev.getY() - downY)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Distance pulled toward the other page. From open it is offset + height: -850
                    // + 1000 = 150, which is under the 200 threshold at height 1000, so the pages
                    // return to open. From closed it is -offset.
                    float pulled = status == Status.OPEN ? offset + height : -offset;
                    Status target = pulled > height * SWITCH_FRACTION
                            ? (status == Status.OPEN ? Status.CLOSE : Status.OPEN) : status;
                    slideTo(target, true);
                }
                return true;
            default:
                return false;
        }
    }

    private void slideTo(Status target, boolean smooth) {
        // The resting offset for the target is read from the current height, so it stays right
        // after a resize.
        float end = target == Status.OPEN ? -getHeight() : 0;
        if (animator != null) {
            // Stops an earlier slide so two animators never write the offset at once; the new
            // animation starts from wherever that one stopped.
            animator.cancel();
        }
        if (smooth) {
            animator = ValueAnimator.ofFloat(offset, end).setDuration(DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyOffset((Float) animation.getAnimatedValue());
                }
            });
            animator.start();
        } else {
            applyOffset(end);
        }
        // Sliding to the current status, as in a spring-back after a short pull, changes nothing
        // and notifies nobody.
        if (target != status) {
            status = target;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
    }

    private void applyOffset(float offset) {
        this.offset = offset;
        // Both pages always get the same translation, so they move as one strip two heights tall.
        frontView.setTranslationY(offset);
        behindView.setTranslationY(offset);
    }

    /**
     * view或它的某个可见子view能否继续朝direction滚动(1 向下, -1 向上)
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Walks visible descendants depth-first, so content nested inside wrappers, such as a
        // scroll view inside a layout, still keeps the gesture; invisible and gone children are
        // skipped.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
