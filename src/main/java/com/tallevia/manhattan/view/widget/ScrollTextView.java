/*
 * Cycles through a list of title/content items one at a time, showing each as one text with the
 * title in frontColor and the content in backColor. setTexts goes back to the first item, shows it
 * and schedules scrollTask, which every INTERVAL slides the current text up and out, then swaps in
 * the next item and slides it in from below. The timer runs only while the view is attached and
 * has at least two items. restart and detach both remove pending posts first, so at most one timer
 * is ever queued.
 */
package com.tallevia.manhattan.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tallevia.manhattan.bean.view.ScrollTextBean;
import com.tallevia.manhattan.tools.CollectionUtils;

import java.util.List;

/**
 * 垂直滚动的文字公告: 每隔几秒当前一条向上滑出, 下一条从下方滑入, 循环播放.
 * 每条的标题用前景色, 内容用后景色
 */
public class ScrollTextView extends TextView {

    private static final long INTERVAL = 3000;
    private static final long DURATION = 300;

    private List<ScrollTextBean> mTexts;
    private int frontColor = Color.RED;
    private int backColor = Color.BLACK;
    /**
     * Position of the shown item in mTexts; after the last item it wraps back to 0.
     */
    private int index;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            // Reposts itself, so the task runs every 3 s until it is removed.
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(List<ScrollTextBean> texts) {
        mTexts = texts;
        index = 0;
        showCurrent();
        restart();
    }

    public void setFrontColor(int frontColor) {
        this.frontColor = frontColor;
        // Recolours the shown item at once instead of waiting for the next slide.
        showCurrent();
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        showCurrent();
    }

    private void showCurrent() {
        if (CollectionUtils.isEmpty(mTexts)) {
            return;
        }
        ScrollTextBean bean = mTexts.get(index);
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendColored(text, bean.getTitle(), frontColor);
        appendColored(text, bean.getContent(), backColor);
        setText(text);
    }

    private static void appendColored(SpannableStringBuilder builder, String part, int color) {
        int start = builder.length();
        builder.append(part);
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading to text appended right after
        // it, so the content keeps only its own span.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void scrollToNext() {
        // Moves up by the view's own height while fading out over 300 ms; the next item is set
        // only after that animation ends.
        animate().translationY(-getHeight()).alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                // With three items, index runs 0, 1, 2, 0.
                index = (index + 1) % mTexts.size();
                showCurrent();
                // Jumps to one height below before sliding back to 0, so the new text enters from
                // the bottom.
                setTranslationY(getHeight());
                animate().translationY(0f).alpha(1f).setDuration(DURATION).start();
            }
        }).start();
    }

    private void restart() {
        // Removing the task first stops repeated setTexts or attach calls from queuing a second
        // timer.
        removeCallbacks(scrollTask);
        // A list with one item or none never scrolls; when the view is not attached,
        // onAttachedToWindow starts the timer later.
        if (mTexts != null && mTexts.size() > 1 && ViewCompat.isAttachedToWindow(this)) {
            postDelayed(scrollTask, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer and any slide in progress, so nothing keeps animating a detached view.
        removeCallbacks(scrollTask);
        animate().cancel();
        super.onDetachedFromWindow();
    }
}
