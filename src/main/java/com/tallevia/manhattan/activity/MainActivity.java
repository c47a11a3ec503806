/*
 * Runs the main screen, with four tabs (home, hot, classify, me), each backed by a fragment
 * created once in initData. Switching tabs hides the current fragment and either adds or shows the
 * target, so each fragment keeps its state. Afterwards, every tab icon and label is recoloured by
 * its list index. initData must run before initViews, because it creates the lists initViews fills
 * and commits the home fragment. When launched with push data, initViews also opens the matching
 * detail screen. Back presses go to handleBackExit, and onDestroy finishes every activity tracked
 * by ActivityStack.
 */
package com.tallevia.manhattan.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.push.PushData;
import com.tallevia.manhattan.bean.response.status.MainTabEnum;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.fragment.ClassifyFragment;
import com.tallevia.manhattan.fragment.HomeFragment;
import com.tallevia.manhattan.fragment.HotFragment;
import com.tallevia.manhattan.fragment.MeFragment;
import com.tallevia.manhattan.helper.AppVersionHelper;
import com.tallevia.manhattan.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout homeTab;
    private RelativeLayout hotTab;
    private RelativeLayout classifyTab;
    private RelativeLayout meTab;
    private ImageView homeIcon;
    private ImageView hotIcon;
    private ImageView classifyIcon;
    private ImageView meIcon;
    private TextView homeLabel;
    private TextView hotLabel;
    private TextView classifyLabel;
    private TextView meLabel;
    private FragmentManager fragmentManager;
    /**
     * Holds the transaction currently being built. showFragment and switchFragment each begin a
     * fresh one.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment currently visible. switchFragment compares against it, and each select method
     * updates it after switching.
     */
    private Fragment currentFragment;
    private List<Fragment> fragments;
    private HomeFragment homeFragment;
    private HotFragment hotFragment;
    private ClassifyFragment classifyFragment;
    private MeFragment meFragment;
    /**
     * Set from MainTabEnum.getType and compared against list positions in the highlight loop, so
     * each tab's type must equal its index: home 0, hot 1, classify 2, me 3. It starts at 0,
     * matching the home tab highlighted in initViews.
     */
    private int selectedTab;

    /**
     * tabIcons, tabLabels, normalIcons and pressedIcons are parallel: index i refers to the same
     * tab in all four, in the order home, hot, classify, me.
     */
    public List<ImageView> tabIcons;
    public List<TextView> tabLabels;
    public int[] normalIcons;
    public int[] pressedIcons;


    public MeFragment getMeFragment() {
        return meFragment;
    }

    public ClassifyFragment getClassifyFragment() {
        return classifyFragment;
    }

    public HotFragment getHotFragment() {
        return hotFragment;
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    @Override
    public void initLayout() {
        setContentView( R.layout.activity_main );
        noTitleBar = true; // 去除标题栏

        // 检查版本更新
        AppVersionHelper.checkUpdate( MainActivity.this );
    }

    /**
     * Creates the tab lists that initViews fills, so it must run before initViews.
     */
    @Override
    @TargetApi(23)
    public void initData() {
        // 初始化tab
        tabIcons = new ArrayList<ImageView>();
        tabLabels = new ArrayList<TextView>();
        normalIcons = new int[]{R.mipmap.ico_home, R.mipmap.ico_hot, R.mipmap.ico_classify, R.mipmap.ico_user};
        pressedIcons = new int[]{R.mipmap.ico_home_press, R.mipmap.ico_hot_press, R.mipmap.ico_classify_press, R.mipmap.ico_user_press};

        // 初始化fragment
        fragments = new ArrayList<Fragment>();
        fragments.add( homeFragment = HomeFragment.getInstance() );
        fragments.add( hotFragment = HotFragment.getInstance() );
        fragments.add( classifyFragment = ClassifyFragment.getInstance() );
        fragments.add( meFragment = MeFragment.getInstance() );

        // 获取fragmentManager
        fragmentManager = getSupportFragmentManager();

        // 初始化第一个fragment
        currentFragment = homeFragment;
        // Puts home into the container with replace. Later tabs are added on top with add and
        // hide, so home stays the base fragment.
        showFragment( homeFragment );
    }

    @Override
    public void initViews() {
        homeTab = (RelativeLayout) findViewById( R.id.rl_home );
        hotTab = (RelativeLayout) findViewById( R.id.rl_hot );
        classifyTab = (RelativeLayout) findViewById( R.id.rl_classify );
        meTab = (RelativeLayout) findViewById( R.id.rl_me );

        // 添加到各自集合
        // 首页
        tabIcons.add( homeIcon = (ImageView) findViewById( R.id.iv_home ) );
        // 热点
        tabIcons.add( hotIcon = (ImageView) findViewById( R.id.iv_hot ) );
        // 分类
        tabIcons.add( classifyIcon = (ImageView) findViewById( R.id.iv_classify ) );
        // 我的
        tabIcons.add( meIcon = (ImageView) findViewById( R.id.iv_me ) );

        tabLabels.add( homeLabel = (TextView) findViewById( R.id.tv_home ) );
        tabLabels.add( hotLabel = (TextView) findViewById( R.id.tv_hot ) );
        tabLabels.add( classifyLabel = (TextView) findViewById( R.id.tv_classify ) );
        tabLabels.add( meLabel = (TextView) findViewById( R.id.tv_me ) );

        // Sets the starting highlight directly, because onClick has not run yet. It matches the
        // initial selectedTab of 0.
        homeIcon.setImageResource( R.mipmap.ico_home_press );
        homeLabel.setTextColor( getResources().getColor( R.color.red ) );

        // 获取推送传来的数据
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Push targets are checked in a fixed order: skuId, infoId, roomId, activityUrl,
            // subjectId. If none of those is set, objectId is used.
            PushData pushData = extras.getParcelable( "pushData" );
            if (pushData != null) {
                Intent intent ;
                if (!TextUtils.isEmpty( pushData.getSkuId().getSkuId() )) {
                    LogUtils.logInfo( "skuId:" + pushData.getSkuId().getSkuId() );
                    intent = new Intent( context, GoodsItem2Activity.class );
                    intent.putExtra( "skuId", pushData.getSkuId().getSkuId() );
                } else if (!TextUtils.isEmpty( pushData.getInfoId().getInfoId() )) {
                    LogUtils.logInfo( "infoId:" + pushData.getInfoId().getInfoId() );
                    intent = new Intent( context, ThemeDetailActivity.class );
                    // infoId, and roomId below, must be decimal integer strings, because they are
                    // passed as ints through Integer.parseInt.
                    intent.putExtra( "infoId", Integer.parseInt(pushData.getInfoId().getInfoId()) );
                } else if (!TextUtils.isEmpty( pushData.getRoomId().getRoomId() )) {
                    LogUtils.logInfo( "roomId:" + pushData.getRoomId().getRoomId() );
                    intent = new Intent( context, RoomActivity.class );
                    intent.putExtra( "eventName", pushData.getRoomId().getTitle() );
                    intent.putExtra( "eventId", Integer.parseInt(pushData.getRoomId().getRoomId()) );
                } else if (!TextUtils.isEmpty( pushData.getActivityUrl().getActivityUrl() )) {
                    LogUtils.logInfo( "activityUrl:" + pushData.getActivityUrl().getActivityUrl() );
                    intent = new Intent( context, FindH5Activity.class );
                    intent.putExtra( "titleName", pushData.getActivityUrl().getTitle() );
                    intent.putExtra( "targetUrl", pushData.getActivityUrl().getActivityUrl() );
                } else if (!TextUtils.isEmpty( pushData.getSubjectId().getSubjectId() )) {
                    LogUtils.logInfo( "subjectId:" + pushData.getSubjectId().getSubjectId() );
                    intent = new Intent(context, SubjectDetailActivity.class);
                    intent.putExtra( "id", pushData.getSubjectId().getSubjectId() );
                } else {
                    LogUtils.logInfo( "objectId:" + pushData.getObjectId().getObjectId() );
                    intent = new Intent(context, ObjectStrategyActivity.class);
                    intent.putExtra( "id", pushData.getObjectId().getObjectId() );
                }
                // The target screen opens on top of this one, so going back returns to the tabs.
                context.startActivity( intent );
            }
        }
    }

    @Override
    public void initListeners() {
        // 首页
        homeTab.setOnClickListener( this );
        // 热点
        hotTab.setOnClickListener( this );
        // 分类
        classifyTab.setOnClickListener( this );
        // 我的
        meTab.setOnClickListener( this );
    }

    @Override
    public void onBackPressed() {
        handleBackExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logInfo( "MainActivity: onDestroy()" );
        // Finishes the other activities tracked by ActivityStack, so no screens remain once the
        // main screen is destroyed.
        ActivityStack.finishAll();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home:
                selectedTab = MainTabEnum.HOME.getType();
                selectHome();
                break;
            case R.id.rl_hot:
                selectedTab = MainTabEnum.HOT.getType();
                selectHot();
                break;
            case R.id.rl_classify:
                selectedTab = MainTabEnum.CLASSIFY.getType();
                // Always opens classify at tab 1. selectClassify stores that value in the fragment
                // before switching.
                selectClassify( 1 );
                break;
            case R.id.rl_me:
                selectedTab = MainTabEnum.ME.getType();
                selectMe();
                break;
        }

        // 根据当前选中页, 选中图标高亮
        int size = tabIcons.size();
        for (int i = 0; i < size; i++) {
            tabLabels.get( i ).setTextColor( i == selectedTab ? getResources().getColor( R.color.red ) : getResources().getColor( R.color.text_gray ) );
            tabIcons.get( i ).setImageResource( i == selectedTab ? pressedIcons[i] : normalIcons[i] );
        }
    }

    private synchronized void showFragment(Fragment f) {
        // Does nothing if the fragment is already attached, so calling this again does not replace
        // it a second time.
        if (!f.isAdded()) {
            transaction = fragmentManager.beginTransaction();
            transaction.replace( R.id.fl_fragment_content, f );
            // Commits even after the activity state has been saved, without throwing
            // IllegalStateException. If that happens, the change may be lost when the state is
            // restored.
            transaction.commitAllowingStateLoss();
        }
    }

    private synchronized void switchFragment(Fragment fr, Fragment to) {
        // Tapping the tab that is already selected starts no transaction.
        if (currentFragment != to) {
            transaction = fragmentManager.beginTransaction();

            // On the first visit the fragment is added. Later visits only show it, so its views
            // and state are kept instead of being rebuilt.
            if (!to.isAdded()) {
                transaction.hide( fr ).add(
                        R.id.fl_fragment_content,
                        to ).commitAllowingStateLoss();
            } else {
                transaction.hide( fr ).show( to ).commitAllowingStateLoss();
            }
        }
    }

    public void selectHome() {
        switchFragment( currentFragment, homeFragment );
        currentFragment = homeFragment;
    }

    public void selectHot() {
        switchFragment( currentFragment, hotFragment );
        currentFragment = hotFragment;
    }

    public void selectClassify(int currentTab) {
        // Stores the requested tab before switching, so the classify fragment can read it when
        // shown. This applies both to taps and to outside callers of this public method.
        classifyFragment.currentTab = currentTab;
        switchFragment( currentFragment, classifyFragment );
        currentFragment = classifyFragment;
    }

    public void selectMe() {
        switchFragment( currentFragment, meFragment );
        currentFragment = meFragment;
    }
}
