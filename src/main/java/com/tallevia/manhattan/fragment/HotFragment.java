/*
 * Shows hot goods in a pull-to-refresh list with three sort tabs. Every load goes through
 * loadGoods, which records pageNo and sends sortField, sortOrder and pageNo to RequestManager with
 * this fragment as the target. A new view, a tab tap, a retry tap, a pull-down and showing the tab
 * with no data all ask for page 1, while scrolling to the bottom of a full list asks for the next
 * page. showSelectedTab repaints the tab texts and price arrows from selectedTab and sortOrder, so
 * both must be set before it runs.
 */
package com.tallevia.manhattan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.HotGoodsPraiseAdapter;
import com.tallevia.manhattan.bean.request.HotGoodsRequest;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.helper.RequestManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门商品. Three sort tabs (popularity, sales, price) over a paged list. HotGoodsCallback fills
 * the list and chooses between append and replace from sortField, sortOrder and pageNo.
 */
public class HotFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, PtrHandler {

    /**
     * getInstance creates this on first use and returns the same object afterwards, so its fields
     * keep their values across tab switches while it lives.
     */
    private static HotFragment instance;

    public PtrClassicFrameLayout refreshLayout;
    public ListView goodsListView;
    public HotGoodsPraiseAdapter hotGoodsAdapter;
    public List<HotGoodsResponse> hotGoodsList;

    private LinearLayout hotLayout;
    private LinearLayout salesLayout;
    private LinearLayout priceLayout;
    private ImageView priceUpIcon;
    private ImageView priceDownIcon;
    private List<TextView> tabTexts;
    private RequestManager requestManager;

    /**
     * Set once any reply has arrived, and once a 200 reply has arrived.
     */
    public boolean initialized;
    public boolean hasLoadedData;

    public String sortField;
    public String sortOrder;
    /**
     * 当前页码, starting at 1.
     */
    public int pageNo;
    private int selectedTab;
    /**
     * Items per page. It is used here only in the scroll check that decides whether a next page
     * may exist.
     */
    private final int pageSize = 10;

    /**
     * These strings are the sortField and sortOrder values sent in HotGoodsRequest.
     */
    private static final String SORT_PRAISE = "praise";
    private static final String SORT_SALES = "sales";
    private static final String SORT_PRICE = "price";
    private static final String ORDER_DESC = "desc";
    private static final String ORDER_ASC = "asc";

    public static HotFragment getInstance() {
        if (instance == null) {
            instance = new HotFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hasLoadingView = true;
        hasNoNetworkView = true;
        contentView = inflater.inflate(R.layout.fragment_hot, null);
        // A rebuilt view gets a fresh list, so the adapter is created again by the next reply.
        hotGoodsAdapter = null;
        // The sort resets to popularity, descending, on every new view. selectedTab must be set
        // before initViews, because initViews calls showSelectedTab, which reads it.
        sortField = SORT_PRAISE;
        sortOrder = ORDER_DESC;
        selectedTab = 0;
        initViews(inflater);
        bindListeners();
        // The first page is requested only after the listeners are bound.
        loadGoods(1);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // noNetworkLayout is wired in onViewCreated, after super runs. A tap on it hides the
        // layout and then falls through to the same reload as a tab tap.
        noNetworkLayout.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A tab shown again without any data (for example after a network error) tries again.
        if (!hidden && !hasLoadedData && contentView != null) {
            loadGoods(1);
        }
    }

    private void initViews(LayoutInflater inflater) {
        refreshLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pfl_hot_goods);
        // refreshContainer must be set before onViewCreated, which looks up its refresh image.
        refreshLayout.setHeaderView(refreshContainer = inflater.inflate(R.layout.refresh_anim_head, null));
        goodsListView = (ListView) contentView.findViewById(R.id.lv_hot_goods);
        hotLayout = (LinearLayout) contentView.findViewById(R.id.ll_sort_hot);
        salesLayout = (LinearLayout) contentView.findViewById(R.id.ll_sort_sales);
        priceLayout = (LinearLayout) contentView.findViewById(R.id.ll_sort_price);
        priceUpIcon = (ImageView) contentView.findViewById(R.id.iv_price_up);
        priceDownIcon = (ImageView) contentView.findViewById(R.id.iv_price_below);
        // The add order fixes the tab indexes: 0 popularity, 1 sales, 2 price.
        tabTexts = new ArrayList<>();
        tabTexts.add((TextView) contentView.findViewById(R.id.tv_sort_hot));
        tabTexts.add((TextView) contentView.findViewById(R.id.tv_sort_sales));
        tabTexts.add((TextView) contentView.findViewById(R.id.tv_sort_price));
        requestManager = RequestManager.getInstance();
        showSelectedTab();
    }

    private void bindListeners() {
        hotLayout.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        goodsListView.setOnScrollListener(this);
        refreshLayout.setPtrHandler(this);
    }

    /**
     * 按当前排序请求某一页
     */
    private void loadGoods(int page) {
        // pageNo is recorded when the request is sent, not when the reply arrives, so the reply
        // handler and the scroll check both see the page just requested.
        pageNo = page;
        requestManager.getHotGoods(this, new HotGoodsRequest(sortField, sortOrder, pageNo));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sort_hot:
                selectedTab = 0;
                sortField = SORT_PRAISE;
                sortOrder = ORDER_DESC;
                break;
            case R.id.ll_sort_sales:
                selectedTab = 1;
                sortField = SORT_SALES;
                sortOrder = ORDER_DESC;
                break;
            case R.id.ll_sort_price:
                // The first tap sorts from low to high; each further tap flips the order.
                sortOrder = selectedTab == 2 && ORDER_ASC.equals(sortOrder) ? ORDER_DESC : ORDER_ASC;
                selectedTab = 2;
                sortField = SORT_PRICE;
                break;
            case R.id.ll_not_network:
                noNetworkLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                // Other views change nothing and send no request.
                return;
        }
        // Every handled tap, including the retry, repaints the tabs and reloads page 1 with the
        // current sort.
        showSelectedTab();
        loadGoods(1);
    }

    private void showSelectedTab() {
        for (int i = 0; i < tabTexts.size(); i++) {
            tabTexts.get(i).setTextColor(getResources().getColor(i == selectedTab ? R.color.text_red : R.color.text_black));
        }
        // The arrows turn dark only on the price tab, and only the one that matches the order
        // does; on the other tabs both stay gray.
        boolean ascending = selectedTab == 2 && ORDER_ASC.equals(sortOrder);
        boolean descending = selectedTab == 2 && ORDER_DESC.equals(sortOrder);
        priceUpIcon.setImageResource(ascending ? R.mipmap.up_black : R.mipmap.up_gray);
        priceDownIcon.setImageResource(descending ? R.mipmap.below_black : R.mipmap.below_gray);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An empty list also passes this check, because getLastVisiblePosition is -1 and
        // getCount() - 1 is -1, but the size test below then blocks a request.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Only a full list asks for the next page. The list grows only when that page arrives,
            // so repeated idle events at the bottom send no duplicate request.
            if (hotGoodsList != null && hotGoodsList.size() >= pageNo * pageSize) {
                loadGoods(pageNo + 1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when goodsListView cannot scroll further up, that is, when it is
        // at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, goodsListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadGoods(1);
    }
}
