/*
 * Paged list of the articles the user follows, with pull-to-refresh and load-more when the list is
 * scrolled to its last row. Requests go through RequestManager with this activity, and the public
 * fields are shared with the code that handles the responses and fills themeAdapter. The first
 * load and every refresh reset pageNumber to 1. Reaching the bottom asks for the next page and
 * clears canLoadMore so that only one request is sent until other code sets it back. The go button
 * returns to the main screen's home tab.
 */
package com.tallevia.manhattan.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.ThemeAttentionAdapter;
import com.tallevia.manhattan.bean.request.FollowThemeListRequest;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.bean.response.status.MainTabEnum;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.helper.RequestManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 我的关注的文章
 */
public class FollowThemeActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, PtrHandler {
    public PtrClassicFrameLayout refreshLayout;
    public ListView themeList;
    public ThemeAttentionAdapter themeAdapter;
    private Button goButton;

    private RequestManager requestManager;

    public int pageNumber;
    public boolean isRefreshing;
    /**
     * Cleared when a next-page request is sent; only other code can set it back to true and allow
     * another page load.
     */
    public boolean canLoadMore = true;
    public HomeResponse.InformationssBean selectedInformation;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_attention_theme);
    }

    @Override
    public void initViews() {
        super.setTitleText("我关注的文章");
        hasLoading = true;
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pfl_attention_goods_theme);
        // The inflated animation view is kept in the base-class field and used as the
        // pull-to-refresh header.
        refreshParentView = getLayoutInflater().inflate(R.layout.refresh_anim_head, null);
        refreshLayout.setHeaderView(refreshParentView);
        themeList = (ListView) findViewById(R.id.lv_attention_theme_list);
        themeList.setEmptyView(findViewById(R.id.ll_empty_theme));
        goButton = (Button) findViewById(R.id.btn_go);
    }

    @Override
    public void initListeners() {
        themeList.setOnScrollListener(this);
        refreshLayout.setPtrHandler(this);
        goButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
        isRefreshing = false;
        // Sets pageNumber to 1 and requests that page in the same expression.
        requestManager.getFollowTheme(this, new FollowThemeListRequest(formatInt(pageNumber = 1)));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_go:
                // Closes this screen first, then every other screen except MainActivity.
                onBackPressed();

                ActivityStack.finishAllExcept(MainActivity.class);
                MainActivity main = (MainActivity) ActivityStack.findActivity(MainActivity.class);
                main.selectHome();
                // Opens the home fragment's content pager at index 2, its third page, after the
                // home tab is selected.
                main.getHomeFragment().contentPager.setCurrentItem(2);
                // Gives the home tab the pressed icon and red label, and every other tab the
                // normal icon and gray label.
                for (int i = 0, size = main.tabIcons.size(); i < size; i++) {
                    if (i == MainTabEnum.HOME.getType()) {
                        main.tabIcons.get(i).setImageResource(main.pressedIcons[i]);
                        main.tabLabels.get(i).setTextColor(getResources().getColor(R.color.red));
                    } else {
                        main.tabIcons.get(i).setImageResource(main.normalIcons[i]);
                        main.tabLabels.get(i).setTextColor(getResources().getColor(R.color.text_gray));
                    }
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Fires when scrolling stops with the last row visible and no load-more is pending:
            // with 10 rows, a last visible position of 9 asks for page pageNumber + 1.
            if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1) && canLoadMore) {
                isRefreshing = false;
                canLoadMore = false;
                requestManager.getFollowTheme(this, new FollowThemeListRequest(formatInt(++pageNumber)));
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // Pull-to-refresh may start only when themeList can't scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, themeList, view2);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        isRefreshing = false;
        // A refresh always restarts from page 1 but leaves canLoadMore unchanged.
        requestManager.getFollowTheme(this, new FollowThemeListRequest(formatInt(pageNumber = 1)));
    }
}
