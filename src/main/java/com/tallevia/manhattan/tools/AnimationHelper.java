/*
 * Small view animations. One plays a looping frame animation, reusing the ImageView's
 * AnimationDrawable or installing one built from four loading frames, and another stops it. The
 * others are a scale-in pop with overshoot and a scale-and-fade that puts the view back to normal
 * once it ends.
 */
package com.tallevia.manhattan.tools;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.tallevia.manhattan.R;

/**
 * 动画工具
 */
public class AnimationHelper {

    private static final int[] LOADING_FRAMES = {R.mipmap.loading_1, R.mipmap.loading_2,
            R.mipmap.loading_3, R.mipmap.loading_4};
    /**
     * Four frames at 100 ms each make one loop last 400 ms.
     */
    private static final int FRAME_DURATION = 100;

    /**
     * 循环播放帧动画. ImageView已有帧动画时直接播放, 否则装上加载帧动画
     */
    public static void startFrameAnimationLoop(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        AnimationDrawable animation;
        // Reusing the existing drawable means repeated calls on the same view do not stack new
        // drawables.
        if (drawable instanceof AnimationDrawable) {
            animation = (AnimationDrawable) drawable;
        } else {
            animation = new AnimationDrawable();
            for (int frame : LOADING_FRAMES) {
                animation.addFrame(ContextCompat.getDrawable(imageView.getContext(), frame), FRAME_DURATION);
            }
            imageView.setImageDrawable(animation);
        }
        // Forces looping even when the reused drawable was set up as one-shot.
        animation.setOneShot(false);
        animation.start();
    }

    /**
     * 停止帧动画
     */
    public static void stopFrameAnimation(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // Views without an AnimationDrawable are left alone.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    /**
     * 从无放大弹出(点赞的心)
     */
    public static void applyScaleIn(View view) {
        // Each call starts again from scale 0, so a repeated call restarts the pop even in the
        // middle of the animation.
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(300)
                .setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * 放大并淡出(取消关注的行), 结束后恢复原样, 因为列表会复用这个view
     */
    public static void explodeView(Context context, final View view) {
        // Grows to 120% while fading to transparent over 300 ms; the end action then sets scale
        // and alpha back to 1.
        view.animate().scaleX(1.2f).scaleY(1.2f).alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
            }
        }).start();
    }
}
