/*
 * Common base for the app's fragments: it binds an optional loading view and no-network view,
 * reports page start and end to Umeng analytics on resume and pause, and builds one of two title
 * bar layouts. Subclasses assign contentView through setContentView or directly, and set
 * hasLoadingView and hasNoNetworkView before onViewCreated. They call showSearchTitle or
 * showPlainTitle after contentView is set. startTitleAnimation then drives a Handler that runs one
 * fade cycle: the title image swaps from the first picture to the second and back. The activity
 * field, set in onAttach, is used for unit conversion and intents.
 */
package com.tallevia.manhattan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.helper.ActivityUtils;
import com.tallevia.manhattan.tools.AnimationHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有Fragment的通用基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 宿主Activity
     */
    public BaseActivity activity;

    /**
     * Fragment内容视图
     */
    protected View contentView;

    /**
     * 标题栏左侧视图
     */
    protected LinearLayout leftTitleLayout;

    /**
     * 标题栏左侧图片控件
     */
    protected ImageView leftImage;

    /**
     * 标题栏右侧图片控件
     */
    protected ImageView rightImage;

    /**
     * 标题栏中间标题控件
     */
    protected TextView middleTitle;

    /**
     * 动态标题图片控件
     */
    protected ImageView animTitleImage;

    /**
     * 购物车数量控件
     */
    protected TextView cartNumText;

    /**
     * 标题栏右侧图标控件
     */
    protected ImageView rightIcon;

    /**
     * 标题栏右侧FrameLayout控件
     */
    protected FrameLayout rightFrame;

    /**
     * 无网络布局控件
     */
    public LinearLayout noNetworkLayout;

    /**
     * fragment加载视图
     */
    public LinearLayout loadingLayout;
    /**
     * 加载图片
     */
    public ImageView loadingImage;
    /**
     * 刷新图片
     */
    public ImageView refreshImage;
    /**
     * 提示刷新容器
     */
    public View refreshContainer;

    /**
     * 标题消息id
     */
    private final int MSG_TITLE_FIRST = 0x123;
    /**
     * The two message ids select the first or second half of the title fade cycle in titleHandler.
     */
    private final int MSG_TITLE_SECOND = 0x124;
    /**
     * 第一个标题显示时长
     */
    private final long firstTitleDelay = 1500;
    /**
     * 第二个标题显示时长
     */
    private final long secondTitleDelay = 2000;
    /**
     * 标题动画时长
     */
    private final long titleFadeDuration = 500;

    /**
     * When a flag is false, the matching fields stay null and every method below that uses them
     * returns without acting.
     */
    protected boolean hasLoadingView = false;
    protected boolean hasNoNetworkView = false;
    /**
     * 为true时onResume会隐藏加载布局
     */
    public boolean dataLoaded = false;

    /**
     * 是否显示标题动画
     */
    protected boolean titleAnimationEnabled = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasLoadingView) {
            loadingLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_loading);
            loadingImage = (ImageView) this.contentView.findViewById(R.id.iv_loading);
            // refreshContainer is read here, so a subclass that enables the loading view must have
            // assigned it first.
            refreshImage = (ImageView) refreshContainer.findViewById(R.id.iv_refresh);
        }
        if (hasNoNetworkView) {
            noNetworkLayout = (LinearLayout) this.contentView.findViewById(R.id.ll_not_network);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired by the simple class name, so each subclass is reported as its
        // own page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        if (hasLoadingView) {
            if (dataLoaded) {
                hideLoading();
            } else {
                AnimationHelper.startFrameAnimationLoop(loadingImage);
            }
            // The refresh image loops on every resume, whether or not data has loaded.
            AnimationHelper.startFrameAnimationLoop(refreshImage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        if (hasLoadingView) {
            AnimationHelper.stopFrameAnimation(loadingImage);
            AnimationHelper.stopFrameAnimation(refreshImage);
        }
    }

    public void hideLoading() {
        if (hasLoadingView) {
            AnimationHelper.stopFrameAnimation(loadingImage);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏无网络布局
     */
    public void hideNoNetwork() {
        if (hasNoNetworkView) {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无网络布局
     */
    public void showNoNetwork() {
        if (hasNoNetworkView) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标题栏动画的Handler
     */
    protected Handler titleHandler = new Handler() {
        @Override
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handler() with no arguments binds to the looper of the thread that creates the
            // fragment. The first half fades animTitleImage from alpha 1.0 to 0.1, swaps in
            // main_title_2, fades back to 1.0 and then posts the second message. Measured from a
            // startTitleAnimation call at 0 ms: fade-out 1500–2000, fade-in 2000–2500, second
            // message at 4500.
            if (msg.what == MSG_TITLE_FIRST) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
                alphaAnimation.setDuration(titleFadeDuration);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animTitleImage.setImageResource(R.mipmap.main_title_2);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                        alphaAnimation.setDuration(titleFadeDuration);
                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The second half is chained only from the end of the fade-in, so
                                // it never overlaps the first.
                                titleHandler.sendEmptyMessageDelayed(MSG_TITLE_SECOND, secondTitleDelay);
                            }
                        });
                        animTitleImage.startAnimation(alphaAnimation);
                    }
                });
                animTitleImage.startAnimation(alphaAnimation);
            } else if (msg.what == MSG_TITLE_SECOND) {
                // The second half fades out, restores main_title_1 and fades in, ending near 5500
                // ms. Nothing is posted after it, so one startTitleAnimation call yields one
                // cycle.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
                alphaAnimation.setDuration(titleFadeDuration);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animTitleImage.setImageResource(R.mipmap.main_title_1);
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                        alphaAnimation.setDuration(titleFadeDuration);
                        animTitleImage.startAnimation(alphaAnimation);
                    }
                });
                animTitleImage.startAnimation(alphaAnimation);
            }

        }
    };

    /**
     * All lookups use contentView, so it must be set first. rightImage and rightIcon are found by
     * the same id, so they hold the same view.
     */
    private void bindTitleViews() {
        this.leftImage = (ImageView) contentView.findViewById(R.id.iv_left_image);
        this.rightImage = (ImageView) contentView.findViewById(R.id.iv_right_image);
        this.middleTitle = (TextView) contentView.findViewById(R.id.tv_title_middle);
        this.cartNumText = (TextView) contentView.findViewById(R.id.tv_cart_num);
        this.leftTitleLayout = (LinearLayout) contentView.findViewById(R.id.ll_title_left);
        this.rightIcon = (ImageView) contentView.findViewById(R.id.iv_right_image);
        this.rightFrame = (FrameLayout) contentView.findViewById(R.id.fl_right_image);
        this.animTitleImage = (ImageView) contentView.findViewById(R.id.iv_anim_title);
    }

    /**
     * 设置展示视图
     *
     * @param view 展示视图
     */
    protected void setContentView(View view) {
        this.contentView = view;
        if (ActivityUtils.isImmersiveStatusBar(activity)) {
        }
        if (Build.VERSION.SDK_INT >= 19 && !ActivityUtils.isImmersiveStatusBar(activity)) {
        }
    }

    /**
     * 显示左侧为搜索图标,右侧为购物车的标题栏
     */
    protected void showSearchTitle() {
        // Binding happens here, so a subclass needs no separate binding call before configuring
        // the title.
        bindTitleViews();
        leftImage.setImageResource(R.mipmap.search_white);
        rightImage.setImageResource(R.mipmap.shopping_cart_white);
        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        middleTitle.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        rightFrame.setVisibility(View.VISIBLE);
        animTitleImage.setVisibility(View.VISIBLE);
    }

    /**
     * 开始标题动画
     */
    protected void startTitleAnimation() {
        // animTitleImage is non-null only after one of the title methods has bound the views, so
        // calling this earlier does nothing.
        if (animTitleImage != null) {
            titleHandler.sendEmptyMessageDelayed(MSG_TITLE_FIRST, firstTitleDelay);
        }
    }

    /**
     * 显示普通标题栏
     */
    protected void showPlainTitle() {
        // The animated title image's visibility is left as the layout defines it.
        bindTitleViews();
        leftImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        rightFrame.setVisibility(View.GONE);
        leftTitleLayout.setVisibility(View.GONE);
        middleTitle.setVisibility(View.VISIBLE);
    }

    protected int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10.5 dp at
        // density 2.0 gives 21.5, which becomes 21.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected int pxToDp(float pxValue) {
        // Same rounding in reverse: 25 px at density 1.5 gives 16.67 + 0.5 = 17.17, which becomes
        // 17 dp.
        return (int) (pxValue / activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public Intent createIntent(Class<?> cls) {
        // The intent's context is the host activity, so this is only usable after onAttach.
        return new Intent(activity, cls);
    }

    public void openActivity(Class<?> cls) {
        startActivity(createIntent(cls));
    }
}
