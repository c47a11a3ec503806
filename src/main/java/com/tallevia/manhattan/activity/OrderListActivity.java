/*
 * Shows the user's orders under four filter tabs, with a sliding cursor under the selected tab,
 * pull-to-refresh and load-more paging. Several actions reset page to 1 and ask RequestManager for
 * the current orderType's list: a tab click, an orderType extra, a pull, or showWaitCommentOrders.
 * Reaching the last row when scrolling stops requests the next page instead. Tab index and
 * orderType are kept equal, so tabs 0..3 map directly to order types 0..3. tabViews is created in
 * initData and filled in initViews, so initData must run before initViews.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.OrderListAdapter;
import com.tallevia.manhattan.helper.OrderHelper;
import com.tallevia.manhattan.helper.RequestManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, PtrHandler {

    private RequestManager requestManager;
    /**
     * 选项卡
     */
    private List<TextView> tabViews;
    /**
     * 当前位置
     */
    private int selectedTab;
    /**
     * 移动光标坐标
     */
    private float cursorX;
    /**
     * 移动光标
     */
    private View tabCursor;

    /**
     * Page of the latest list request; set to 1 by loadOrders and showWaitCommentOrders and
     * incremented before each load-more request.
     */
    public int page;
    /**
     * Gate for load-more: onScrollStateChanged fires only while it is true and clears it before
     * sending, so repeated idle events at the bottom don't request the same page again; this class
     * only clears it.
     */
    public boolean loading = true;
    /**
     * Also used as the index into tabViews: 0 all, 1 wait pay, 2 wait take goods, 3 wait comment,
     * matching the ids handled in onClick.
     */
    public int orderType; // 初始订单状态
    public PtrClassicFrameLayout refreshLayout;
    public ListView listView;
    /**
     * Only null-checked in onBackPressed to stop its countdown; this class does not assign it.
     */
    public OrderListAdapter adapter;
    // tab
    private TextView allOrderTab;
    private TextView waitPayTab;
    private TextView waitTakeGoodsTab;
    private TextView waitCommentTab;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_order_list);
    }

    @Override
    public void initViews() {
        super.setTitleText("我的订单");
        hasLoading = true;
        tabCursor = findViewById(R.id.v_tab_cursor);
        allOrderTab = (TextView) findViewById(R.id.tv_all_order);
        // Tabs are added in on-screen order so a list index equals both selectedTab and orderType.
        tabViews.add(allOrderTab);
        waitPayTab = (TextView) findViewById(R.id.tv_wait_pay);
        tabViews.add(waitPayTab);
        waitTakeGoodsTab = (TextView) findViewById(R.id.tv_wait_take_goods);
        tabViews.add(waitTakeGoodsTab);
        waitCommentTab = (TextView) findViewById(R.id.tv_wait_comment);
        tabViews.add(waitCommentTab);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pfl_all_order);
        // The custom pull header is also kept in the inherited refreshParentView.
        refreshParentView = getLayoutInflater().inflate(R.layout.refresh_anim_head, null);
        refreshLayout.setHeaderView(refreshParentView);
        listView = (ListView) findViewById(R.id.lv_all_order);
        listView.setEmptyView(findViewById(R.id.ll_empty_order));
        // Without extras no tab is highlighted and nothing loads until a tab is tapped or the list
        // is pulled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderType = bundle.getInt("orderType");
            // The incoming orderType doubles as the tab index, so it must be 0..3 or tabViews.get
            // throws IndexOutOfBoundsException.
            selectedTab = orderType;
            tabViews.get(selectedTab).setTextColor(getResources().getColor(R.color.text_red));
            // Posting defers the cursor move until after layout, when tabCursor.getWidth() is no
            // longer 0; run directly, the target x would compute as 0.
            tabCursor.post(new Runnable() {
                @Override
                public void run() {
                    moveCursorToTab();
                }
            });
            loadOrders();
        }
    }

    @Override
    public void initListeners() {
        allOrderTab.setOnClickListener(this);
        waitPayTab.setOnClickListener(this);
        waitTakeGoodsTab.setOnClickListener(this);
        waitCommentTab.setOnClickListener(this);
        listView.setOnScrollListener(this);
        refreshLayout.setPtrHandler(this);
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
        // Must exist before initViews adds the four tabs to it.
        tabViews = new ArrayList<TextView>();
    }

    @Override
    public void onBackPressed() {
        if (adapter != null) {
            // Stops the adapter's countdown, when a list adapter exists, before the normal back
            // handling.
            adapter.stopCountdown();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Ids not in the switch leave selectedTab unchanged, yet the tabs are still recolored, the
        // cursor moved and the list reloaded.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_all_order:
                selectedTab = 0;
                orderType = 0;
                break;
            case R.id.tv_wait_pay:
                selectedTab = 1;
                orderType = 1;
                break;
            case R.id.tv_wait_take_goods:
                selectedTab = 2;
                orderType = 2;
                break;
            case R.id.tv_wait_comment:
                selectedTab = 3;
                orderType = 3;
                break;
        }
        // Every tab is recolored: red for selectedTab, black for the others.
        for (int i = 0; i < tabViews.size(); i++) {
            TextView textView = tabViews.get(i);
            textView.setTextColor(i == selectedTab ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_black));
        }
        moveCursorToTab();
        loadOrders();
    }

    /**
     * 切换到待评价选项卡并重新加载
     */
    public void showWaitCommentOrders() {
        // Forces tab 3 (wait comment) as selected and recolors all tabs to match.
        for (int i = 0; i < tabViews.size(); i++) {
            TextView textView = tabViews.get(i);
            selectedTab = 3;
            textView.setTextColor(i == selectedTab ? getResources().getColor(R.color.text_red) : getResources().getColor(R.color.text_black));
        }
        moveCursorToTab();
        orderType = 3;
        // Same request as loadOrders but for orderType 3, with page reset by hand first.
        page = 1;
        requestManager.getOrderList(this, OrderHelper.buildOrderListRequest(orderType, page));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (orderType == 3) {
        }
    }

    /**
     * Animates from the last cursor x to selectedTab times the cursor width; e.g. width 180 px and
     * tab 2 gives 360. cursorX is updated before starting so the next move begins where this one
     * ends, and setFillAfter keeps the cursor drawn at the end point.
     */
    private void moveCursorToTab() {
        TranslateAnimation translateAnimation = new TranslateAnimation(cursorX, selectedTab * tabCursor.getWidth(), 0, 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(50);
        cursorX = selectedTab * tabCursor.getWidth();
        tabCursor.startAnimation(translateAnimation);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more needs scrolling stopped, the last row visible and the gate open; e.g. with 10
        // rows, last visible position 9 equals count - 1 and page 1 becomes 2.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1 && loading) {
            loading = false;
            page++;
            requestManager.getOrderList(this, OrderHelper.buildOrderListRequest(orderType, page));
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling starts a refresh only when listView is at its top, checked on listView rather
        // than the passed content view.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads page 1 of the current tab.
        loadOrders();
    }

    /**
     * 加载数据
     */
    public void loadOrders() {
        // The assignment page = 1 resets paging before the request is built, so the next load-more
        // asks for page 2.
        requestManager.getOrderList(this, OrderHelper.buildOrderListRequest(orderType, page = 1));
    }
}
