/*
 * Supplies the shared skeleton for the app's activities. onCreate drives a fixed sequence of
 * subclass hooks and base setup, and subclasses then use the title bar, loading overlay,
 * no-network panel and toast helpers it wires up. Protected flags tune that setup, but each one is
 * honored only if it is set before the step that reads it. Each activity is also registered in
 * ActivityStack for its lifetime and reported to the Umeng analytics agent on pause and resume.
 */
package com.tallevia.manhattan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.common.MissBearApplication;
import com.tallevia.manhattan.helper.ActivityUtils;
import com.tallevia.manhattan.helper.AppVersionHelper;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.AnimationHelper;
import com.tallevia.manhattan.tools.LogUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it holds the simple name of whichever activity was created most recently, not
     * necessarily this instance.
     */
    protected static String className;
    public Context context;
    public MissBearApplication app;
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    public Toast toast;
    protected Bundle savedInstanceState;
    private long lastBackTime;
    protected View statusBarView;
    protected LinearLayout titleRoot;
    protected LinearLayout backLayout;
    protected LinearLayout addLayout;
    protected TextView titleView;
    protected ImageView backIcon;
    protected ImageView addIcon;
    protected TextView addText;
    protected FrameLayout rightImageLayout;
    public TextView cartNumText;
    protected ImageView loadingImage;
    protected ImageView refreshImage;
    protected View refreshParentView;
    protected LinearLayout loadingLayout;
    public LinearLayout notNetworkLayout;
    protected boolean destroyed;
    /**
     * These flags are read once during onCreate: translucentStatus in initStatusBar, noTitleBar
     * and showRightImage in initTitleBar, and hasLoading and hasNotNetwork in initLoadingViews.
     * Changing one afterwards does not change which views were found.
     */
    protected boolean noTitleBar;
    protected boolean hasLoading;
    protected boolean showRightImage;
    protected boolean translucentStatus;
    protected boolean hasNotNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        className=getClass().getSimpleName();
        LogUtils.logInfo(className);
        context = this;
        app = (MissBearApplication) getApplication();
        screenWidth = ActivityUtils.getScreenSize(context)[0];
        screenHeight =ActivityUtils.getScreenSize(context)[1];
        statusBarHeight= ActivityUtils.getStatusBarHeight(context);
        ActivityStack.push(this);
        // initLayout must call setContentView before any findViewById below. initData runs before
        // initTitleBar and initViews, so the managers it creates are ready, and listeners attach
        // last, once the view fields are assigned. A flag set in initViews, such as hasLoading,
        // still works because initLoadingViews runs after it.
        initLayout();
        initStatusBar();
        initData();
        initTitleBar();
        initViews();
        initLoadingViews();
        initListeners();
    }

    protected void initLoadingViews() {
        if (hasLoading) {
            loadingImage = (ImageView) findViewById(R.id.iv_loading);
            loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
            // refreshParentView must be assigned by the subclass in initViews or earlier;
            // otherwise refreshImage stays null and onPause and onResume skip the refresh
            // animation.
            if(refreshParentView!=null){
                refreshImage=(ImageView)refreshParentView.findViewById(R.id.iv_refresh);
            }
        }

        if(hasNotNetwork){
            notNetworkLayout=(LinearLayout)findViewById(R.id.ll_not_network);
        }
    }

    /**
     * Does nothing unless hasLoading was set, since loadingLayout and loadingImage are looked up
     * only in that case.
     */
    public void hideLoading() {
        if (hasLoading) {
            loadingLayout.setVisibility(View.GONE);
            AnimationHelper.stopFrameAnimation(loadingImage);
        }
    }

    public void showLoading() {
        if (hasLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
            AnimationHelper.startFrameAnimationLoop(loadingImage);
        }
    }

    public abstract void initLayout();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The page name is the simple class name, so this end pairs with the onPageStart in
        // onResume for the same screen.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        if (hasLoading) {
            AnimationHelper.stopFrameAnimation(loadingImage);
            if(refreshParentView!=null){
                AnimationHelper.stopFrameAnimation(refreshImage);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed=true;
        // Removes this instance so that ActivityStack.finishAll no longer sees it;
        // AppVersionHelper.deleteApkFile is invoked whenever any activity is destroyed.
        ActivityStack.remove(this);
        AppVersionHelper.deleteApkFile();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        if (hasLoading) {
            AnimationHelper.startFrameAnimationLoop(loadingImage);
            if(refreshParentView!=null){
                AnimationHelper.startFrameAnimationLoop(refreshImage);
            }
        }
    }

    protected void showAddButtonText(String addButtonText){
        // Unlike setAddText, this also re-enables the button, undoing a subclass that disabled it,
        // as the add-address screen does in new mode.
        addLayout.setEnabled(true);
        addLayout.setClickable(true);
        addLayout.setVisibility(View.VISIBLE);
        addText.setVisibility(View.VISIBLE);
        addText.setText(addButtonText);
    }

    protected void showAddIcon(){
        addLayout.setVisibility(View.VISIBLE);
        addIcon.setVisibility(View.VISIBLE);
    }

    protected void setTitleText(String titleText){
        titleView.setText(titleText);
    }

    public void setTitleColor(int color){
        titleView.setTextColor(color);
    }

    protected void setAddText(String text){
        addLayout.setVisibility(View.VISIBLE);
        addText.setText(text);
    }

    private void initTitleBar(){
        // When noTitleBar is true, every title view field stays null, so the title helpers cannot
        // be used and the back button gets no listener.
        if(!noTitleBar){
            statusBarView=findViewById(R.id.v_status_bar);
            titleRoot=(LinearLayout)findViewById(R.id.ll_title_root);
            backLayout=(LinearLayout)findViewById(R.id.ll_back);
            addLayout=(LinearLayout)findViewById(R.id.ll_add);
            titleView=(TextView)findViewById(R.id.tv_title);
            backIcon=(ImageView)findViewById(R.id.iv_back);
            addText=(TextView)findViewById(R.id.tv_add);
            addIcon=(ImageView)findViewById(R.id.iv_add);
            rightImageLayout=(FrameLayout)findViewById(R.id.fl_right_image);
            cartNumText=(TextView)findViewById(R.id.tv_cart_num);
            if(showRightImage){
                rightImageLayout.setVisibility(View.VISIBLE);
            }
            backLayout.setOnClickListener(this);
        }
    }

    public void showToast(String tips) {
        // A single Toast is reused per activity, so a new message replaces the visible text
        // instead of queueing behind it.
        if (toast == null) {
            toast = Toast.makeText(context, tips, Toast.LENGTH_SHORT);
        } else {
            toast.setText(tips);
        }
        toast.show();
    }

    public void showToastInActivity(BaseActivity activity,String tips) {
        if (toast == null) {
            toast = Toast.makeText(activity, tips, Toast.LENGTH_SHORT);
        } else {
            toast.setText(tips);
        }
        toast.show();
    }

    public void showIconToast(String tips,int resId){
        // Builds a fresh Toast on every call and places a 25dp square image before the text by
        // inserting it at index 0 of the toast's LinearLayout, which is centered.
        Toast toast=Toast.makeText(context, tips, Toast.LENGTH_SHORT);
        toast.setText(tips);
        LinearLayout linearLayout=(LinearLayout)toast.getView();
        linearLayout.setGravity(Gravity.CENTER);
        ImageView imageView=new ImageView(context );
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(25), dpToPx(25)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(resId);

        linearLayout.addView(imageView, 0);
        toast.show();
    }

    public void showToastResId(int resId) {
        showToast(getString(resId));
    }

    public BaseActivity getActivity() {
        return this;
    }

    public Intent createIntent(Class<?> activityClass) {
        return new Intent(context, activityClass);
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(createIntent(activityClass));
    }

    public String formatInt(int integer) {
        return Integer.toString(integer);
    }

    /**
     * Throws NumberFormatException for null, empty or non-numeric input such as "12a".
     */
    public int toInt(String string) {
        return Integer.parseInt(string);
    }

    public int dpToPx(int dp){
        Resources r = context.getResources();
        // applyDimension multiplies by the display density, and the cast truncates: 25dp at
        // density 1.5 gives 37.5, returned as 37.
        return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, r.getDisplayMetrics());
    }

    protected void initStatusBar(){
        // Either the device check or a translucent status bar makes the decor view fit system
        // windows. The translucent flags and the status-bar-height spacer are applied only when
        // translucentStatus is set.
        if (ActivityUtils.shouldFitSystemWindows(context) || translucentStatus) {
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
        if(translucentStatus){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBarView=findViewById(R.id.v_status_bar);
            if(statusBarView!=null){
                statusBarView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams=statusBarView.getLayoutParams();
                layoutParams.height=statusBarHeight;
                statusBarView.setLayoutParams(layoutParams);
            }
        }
    }

    protected void setFullScreen(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void handleBackExit() {
        // A second press within 2000 ms exits. A first press at 10000 ms shows the hint and stores
        // 10000; a press at 11500 then differs by 1500 and exits, while a press at 12500 would
        // only show the hint again.
        if(System.currentTimeMillis() - lastBackTime > 2000) {
            showToast("再按一次退出" + context.getResources().getString(R.string.app_name));
            lastBackTime = System.currentTimeMillis();
        } else {
            MobclickAgent.onKillProcess(context);
            ActivityStack.finishAll();
            System.exit(0);
        }
    }

    public void hideNotNetwork(){
        if(hasNotNetwork){
            notNetworkLayout.setVisibility(View.GONE);
        }

    }

    public void showNotNetwork(){
        if(hasNotNetwork){
            notNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the shared back button; subclasses call this first and then switch on their
        // own ids.
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
        }
    }
}
