/*
 * Draws a pill-shaped switch with a round knob at the left end when off and the right end when on.
 * Each click flips the state, redraws and reports the new state to the listener. turnOn and
 * turnOff only redraw, so setting the state from data never fires the toggle callback.
 */
package com.tallevia.manhattan.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: 点击切换开/关并通知监听者; turnOn/turnOff只设置状态, 不通知
 */
public class ToggleButton extends View implements View.OnClickListener {

    public interface OnToggleChangedListener {
        void onPushToggled(boolean on);
    }

    private static final int ON_COLOR = 0xFFE8383D;
    private static final int OFF_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnToggleChangedListener listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own clicks; a later setOnClickListener from outside would
        // replace this and stop the toggling.
        setOnClickListener(this);
    }

    public void turnOn() {
        on = true;
        invalidate();
    }

    public void turnOff() {
        on = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        on = !on;
        invalidate();
        if (listener != null) {
            listener.onPushToggled(on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 density-independent pixels, which resolveSize then fits to the
        // parent's limits.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // A radius of half the height gives fully rounded ends; the knob's centre sits one radius
        // in from whichever end matches the state.
        float radius = height / 2;
        rect.set(0, 0, getWidth(), height);
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float centerX = on ? getWidth() - radius : radius;
        // The knob's radius is 2 pixels less than the track's, leaving a thin ring of the track
        // colour round it.
        canvas.drawCircle(centerX, radius, radius - 2, paint);
    }
}
