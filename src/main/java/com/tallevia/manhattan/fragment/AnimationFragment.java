/*
 * Base fragment that keeps a looping frame animation on the loading image, and on an optional
 * refresh image, running only while the fragment is resumed. It also toggles a loading layout and
 * an optional no-network layout. Subclasses must assign contentView, and may assign
 * refreshContainer and set noNetworkEnabled, before onViewCreated runs, because that is where the
 * child views are looked up. After that, onResume and onPause start and stop the animations, and
 * dataLoaded decides whether a resume hides the loading layout.
 */
package com.tallevia.manhattan.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.tools.AnimationHelper;

public class AnimationFragment extends Fragment {
    /**
     * 宿主activity
     */
    public Activity hostActivity;
    /**
     * fragment内容视图
     */
    public View contentView;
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
     * 为true时onResume会隐藏加载布局
     */
    public boolean dataLoaded;

    /**
     * 无网络布局
     */
    public LinearLayout noNetworkLayout;

    /**
     * 是否开启无网络提示布局
     */
    protected boolean noNetworkEnabled = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lookups go through contentView rather than the view argument, so contentView must
        // already be assigned, normally in the subclass's onCreateView.
        loadingLayout = (LinearLayout) contentView.findViewById(R.id.ll_loading);
        loadingImage = (ImageView) contentView.findViewById(R.id.iv_loading);
        // Without a refresh container, refreshImage stays null and onResume and onPause skip it.
        if (refreshContainer != null) {
            refreshImage = (ImageView) refreshContainer.findViewById(R.id.iv_refresh);
        }
        // 初始化无网络布局
        if (noNetworkEnabled) {
            // When the flag is false, noNetworkLayout stays null; showNoNetwork and hideNoNetwork
            // check the same flag before touching it.
            noNetworkLayout = (LinearLayout) contentView.findViewById(R.id.ll_not_network);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast requires the host to be an Activity; hostActivity is set before any view
        // callback runs.
        this.hostActivity = (Activity) activity;
    }

    /**
     * 隐藏加载布局
     */
    public void hideLoading() {
        AnimationHelper.stopFrameAnimation(loadingImage);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 显示加载布局
     */
    public void showLoading() {
        AnimationHelper.startFrameAnimationLoop(loadingImage);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once data has loaded, a resume stops the loading animation and hides its layout;
        // otherwise the animation restarts, since onPause stopped it.
        if (dataLoaded) {
            hideLoading();
        } else {
            AnimationHelper.startFrameAnimationLoop(loadingImage);
        }
        if (refreshImage != null) {
            AnimationHelper.startFrameAnimationLoop(refreshImage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnimationHelper.stopFrameAnimation(loadingImage);
        if (refreshImage != null) {
            AnimationHelper.stopFrameAnimation(refreshImage);
        }
    }

    /**
     * 隐藏无网络布局
     */
    public void hideNoNetwork() {
        if (noNetworkEnabled) {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无网络布局
     */
    public void showNoNetwork() {
        if (noNetworkEnabled) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }
}
