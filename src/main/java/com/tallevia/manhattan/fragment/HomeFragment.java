/*
 * Home screen: a title bar with search and cart buttons above a sliding tab strip and a pager of
 * four child fragments, whose titles come from AppConstants category tags. onCreateView binds the
 * title first, then builds the child fragment list, then wires the pager, strip and host tab bar,
 * then hooks the title clicks. This order matters because later steps use fields that earlier ones
 * fill. Each resume restarts the title fade cycle and refreshes the cart count. The host must be
 * MainActivity, whose bottom tab icons and labels are recoloured to mark the home tab.
 */
package com.tallevia.manhattan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gxz.PagerSlidingTabStrip;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.CartActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.SearchActivity;
import com.tallevia.manhattan.bean.response.status.MainTabEnum;
import com.tallevia.manhattan.common.AppConstants;
import com.tallevia.manhattan.fragment.home.CareFragment;
import com.tallevia.manhattan.fragment.home.FindFragment;
import com.tallevia.manhattan.fragment.home.HeyTechnologyFragment;
import com.tallevia.manhattan.fragment.home.WhiteUpFragment;
import com.tallevia.manhattan.helper.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private static HomeFragment instance;
    private PagerSlidingTabStrip tabStrip;
    public ViewPager contentPager;
    public LayoutInflater inflater;
    private List<Fragment> fragments;
    private WhiteUpFragment whiteUpFragment;
    private FindFragment findFragment;
    private CareFragment careFragment;
    private HeyTechnologyFragment heyTechFragment;

    public WhiteUpFragment getWhiteUpFragment() {
        return whiteUpFragment;
    }

    public FindFragment getFindFragment() {
        return findFragment;
    }

    public CareFragment getCareFragment() {
        return careFragment;
    }

    public HeyTechnologyFragment getHeyTechFragment() {
        return heyTechFragment;
    }

    /**
     * Created lazily on first call; every later call returns the same fragment, and with it the
     * same child fragments.
     */
    public static HomeFragment getInstance() {
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart count is requested into cartNumText, which showSearchTitle bound during
        // onCreateView.
        startTitleAnimation();
        RequestManager.getInstance().getCartInfo(cartNumText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        contentView = inflater.inflate(R.layout.fragment_home, null);
        // 显示自定义首页标题栏
        showSearchTitle();
        // fragments must exist before initTabs, because the adapter's getItem reads from this
        // list.
        createFragments();
        initTabs(contentView);
        // bindClicks uses leftTitleLayout and rightFrame, which showSearchTitle bound above.
        bindClicks();
        return contentView;
    }

    @SuppressWarnings("deprecation")
    private void initTabs(View contentView) {
        this.tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.psts_tabs);
        this.contentPager = (ViewPager) contentView.findViewById(R.id.vp_content);
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        // ViewPager treats limits below 1 as 1, so one neighbouring page on each side stays
        // loaded.
        contentPager.setOffscreenPageLimit(0);
        tabStrip.setViewPager(contentPager);
        // The cast requires MainActivity; tabLabels, normalIcons and pressedIcons are indexed by
        // the same i as tabIcons.
        MainActivity activity = (MainActivity) super.activity;
        for (int i = 0; i < activity.tabIcons.size(); i++) {
            // Only index MainTabEnum.HOME's type gets red text and the pressed icon; every other
            // tab gets gray text and its normal icon.
            activity.tabLabels.get(i).setTextColor(i == MainTabEnum.HOME.getType() ? getResources().getColor(R.color.red) : getResources().getColor(R.color.text_gray));
            activity.tabIcons.get(i).setImageResource(i == MainTabEnum.HOME.getType() ? activity.pressedIcons[i] : activity.normalIcons[i]);
        }
    }

    private void bindClicks() {
        leftTitleLayout.setOnClickListener(this);
        rightFrame.setOnClickListener(this);
    }

    /**
     * 创建四个初始化页面元素
     */
    private void createFragments() {
        fragments = new ArrayList<>();
        // Insertion order fixes page order: Find, WhiteUp, Care, HeyTechnology. Titles are taken
        // from categoryTags at the same index.
        fragments.add(findFragment = FindFragment.getInstance());
        fragments.add(whiteUpFragment = WhiteUpFragment.getInstance());
        fragments.add(careFragment = CareFragment.getInstance());
        fragments.add(heyTechFragment = HeyTechnologyFragment.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_right_image:
                super.openActivity(CartActivity.class);
                break;
            case R.id.ll_title_left:
                super.openActivity(SearchActivity.class);
                break;
            default:
                break;
        }
    }

    public class HomePagerAdapter extends FragmentPagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return AppConstants.InformationApi.categoryTags.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from categoryTags, while getItem indexes the four-element
            // fragments list, so categoryTags must not hold more than four entries.
            return AppConstants.InformationApi.categoryTags.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
