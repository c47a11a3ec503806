/*
 * Base for the app's dialogs: onCreate sets a no-title style and makes them cancelable,
 * onCreateView runs initData, initViews and initListeners in that order and returns contentView,
 * and onStart applies the window animation and, if fullWidth is set, widens the window. Subclasses
 * must assign contentView before calling super.onCreateView and set fullWidth before
 * super.onStart, since both are read there.
 */
package com.tallevia.manhattan.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevia.manhattan.R;

/**
 * 弹窗基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected boolean fullWidth = false;
    protected Activity activity;
    protected LayoutInflater inflater;
    protected View contentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fullWidth) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width becomes the display width in pixels; the height already in the window
            // attributes is kept.
            getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        }
        getDialog().getWindow().setWindowAnimations(R.style.style_item);//指定动画
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        initData();
        initViews();
        initListeners();
        return contentView;
    }

    /**
     * 初始化视图
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听
     */
    public abstract void initListeners();
}
