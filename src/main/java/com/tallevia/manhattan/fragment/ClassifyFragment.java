/*
 * Screen with two tabs, strategy and mall, shown as two radio buttons over a ViewPager holding the
 * StrategyFragment and MallFragment singletons. Tapping a button and swiping a page both end in
 * selectTab: it records currentTab, moves the pager and recolours the two buttons. A search bar
 * opens SearchActivity. The fragment itself is a lazily created singleton.
 */
package com.tallevia.manhattan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.FragmentListAdapter;
import com.tallevia.manhattan.activity.SearchActivity;
import com.tallevia.manhattan.helper.KeyboardHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * getInstance returns this same object on every call once it has been created.
     */
    private static ClassifyFragment instance;
    
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private RadioButton strategyTab, mallTab;
    private LinearLayout searchLayout;

    private LayoutInflater inflater;

    public int currentTab;
    public static final int TAB_STRATEGY = 0;
    public static final int TAB_MALL = 1;

    public static ClassifyFragment getInstance() {
        if (instance == null) {
            instance = new ClassifyFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // contentView must be set before initViews, which finds every child through it.
        contentView = inflater.inflate(R.layout.fragment_classify, null);
        initViews();
        bindListeners();
        return contentView;
    }

    private void initViews() {
        this.viewPager = (ViewPager) super.contentView.findViewById(R.id.vp_classify);
        this.tabGroup = (RadioGroup) super.contentView.findViewById(R.id.rg_classify_tabs);
        this.strategyTab = (RadioButton) super.contentView.findViewById(R.id.rb_strategy);
        this.mallTab = (RadioButton) super.contentView.findViewById(R.id.rb_mall);
        this.searchLayout = (LinearLayout) super.contentView.findViewById(R.id.ll_classify_search);
        
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(StrategyFragment.getInstance());
        fragments.add(MallFragment.getInstance());
        this.viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        // This runs before bindListeners, so the initial page move fires no listener. selectTab
        // sets only the page and colours, not the checked state of rb_strategy.
        selectTab(R.id.rb_strategy);
    }

    private void bindListeners() {
        this.tabGroup.setOnCheckedChangeListener(this);
        this.searchLayout.setOnClickListener(this);
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        KeyboardHelper.hideKeyboard(activity);
        // Page positions 0 and 1 match TAB_STRATEGY and TAB_MALL. Only the page's button is
        // checked: the group unchecks the other and calls back into selectTab for the same page.
        (position == TAB_STRATEGY ? this.strategyTab : this.mallTab).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tap lands here first; selectTab's setCurrentItem then triggers onPageSelected, whose
        // setChecked on the already-checked button changes nothing.
        selectTab(checkedId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_classify_search:
                // Opening the search screen goes through BaseFragment, so the intent uses the host
                // activity.
                super.openActivity(SearchActivity.class);
                break;
            default:
                break;
        }
    }

    private void selectTab(int tabId) {
        boolean strategyTabSelected = tabId == R.id.rb_strategy;
        // Any id other than rb_strategy, including -1 from a cleared group, selects TAB_MALL.
        currentTab = strategyTabSelected ? TAB_STRATEGY : TAB_MALL;
        viewPager.setCurrentItem(currentTab);
        // The selected button gets opaque red text (0xffff0000) on the white-shaped background,
        // and the other gets white text on the red shape.
        strategyTab.setTextColor(strategyTabSelected ? 0xffff0000 : 0xffffffff);
        strategyTab.setBackgroundResource(strategyTabSelected ? R.drawable.shape_whilte_left_corner_btn_bg : R.drawable.shape_red_left_corner_btn_bg);
        mallTab.setTextColor(strategyTabSelected ? 0xffffffff : 0xffff0000);
        mallTab.setBackgroundResource(strategyTabSelected ? R.drawable.shape_red_right_corner_btn_bg : R.drawable.shape_whilte_right_corner_btn_bg);
    }
}
