/*
 * Lists goods under a mall label in pages, sorted by sales, newest or price, with pull-to-refresh,
 * scroll-to-bottom paging and a back-to-top button. Every request goes through loadGoodsList,
 * which builds one query key from the label's webId, the sort suffix, the sort field and the page
 * number. Tab clicks, refresh and the no-network retry reset the page to 1 first. A label without
 * a webId is handed to search instead. initData must run before initViews, which fills tabTexts
 * and may load the first page.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.manhattan.bean.response.GoodsListItemResponse;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.GoodsAttentionAdapter;
import com.tallevia.manhattan.bean.classify.MallLabel;
import com.tallevia.manhattan.helper.RequestManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 商品列表
 */

public class GoodsListActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        PtrHandler {

    private LinearLayout hotSellLayout;
    private LinearLayout upNewLayout;
    private LinearLayout priceLayout;
    private TextView hotSellText;
    private TextView upNewText;
    private TextView priceText;
    private ImageView priceUpIcon;
    private ImageView priceDownIcon;
    private View cursorView;
    private FloatingActionButton fabUp;
    public PtrClassicFrameLayout ptrLayout;
    private RequestManager requestManager;
    /**
     * Tab labels in index order (0 sales, 1 newest, 2 price), matching selectedTab.
     */
    private List<TextView> tabTexts;
    private int selectedTab;
    /**
     * X position where the cursor animation last ended; the animation moves only the drawing, not
     * the view itself.
     */
    private float cursorOffset;
    public ListView listView;
    public GoodsAttentionAdapter adapter;
    public MallLabel mallLabel;
    public int pageNumber;
    public boolean hasMore = true;
    /**
     * Starts false, so the first price tap turns it true.
     */
    private boolean priceAscending = false;
    public String sortField;
    /**
     * Either SEPARATOR or EMPTY; placed before sortField in the query key.
     */
    public String sortSuffix;
    public static final String SORT_CREATED = "created";
    public static final String SORT_SALES = "sales";
    public static final String SORT_PRICE = "price";
    public static final String SEPARATOR = "_";
    public static final String EMPTY = "";

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_goods_list);
    }

    @Override
    public void initViews() {
        hasNotNetwork = true;
        hasLoading = true;
        listView = (ListView) findViewById(R.id.lv_goods_list);
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.pfl_goods_list);
        refreshParentView = getLayoutInflater().inflate(R.layout.refresh_anim_head, null);
        ptrLayout.setHeaderView(refreshParentView);
        hotSellLayout = (LinearLayout) findViewById(R.id.ll_hot_sell);
        upNewLayout = (LinearLayout) findViewById(R.id.ll_up_new);
        priceLayout = (LinearLayout) findViewById(R.id.ll_price);
        tabTexts.add(hotSellText = (TextView) findViewById(R.id.tv_hot_sell));
        tabTexts.add(upNewText = (TextView) findViewById(R.id.tv_up_new));
        tabTexts.add(priceText = (TextView) findViewById(R.id.tv_price));
        priceUpIcon = (ImageView) findViewById(R.id.iv_price_up);
        priceDownIcon = (ImageView) findViewById(R.id.iv_price_below);
        cursorView = findViewById(R.id.v_tab_cursor);
        fabUp = (FloatingActionButton) findViewById(R.id.fab_up_slide);
        fabUp.hide();

        // The sales tab starts highlighted to match selectedTab 0 from initData.
        tabTexts.get(0).setTextColor(getResources().getColor(R.color.text_red));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mallLabel = extras.getParcelable("mallLabel");
            // mallLabel is assumed present whenever extras exist. With no webId, the label text
            // becomes the search query and this screen closes without loading.
            if (TextUtils.isEmpty(mallLabel.getWebId())) {
                Intent intent = createIntent(SearchActivity.class);
                intent.putExtra("q", mallLabel.getText());
                startActivity(intent);
                finish();
            } else {
                super.setTitleText(mallLabel.getText());
                loadGoodsList();
            }
        }
    }

    /**
     * 按当前排序和页码请求商品列表
     */
    public void loadGoodsList() {
        // Example: webId 12 on the sales tab, page 1, gives 12_sales-1; ascending price on page 3
        // gives 12price-3.
        requestManager.getGoodsList(this, mallLabel.getWebId()+sortSuffix+sortField+"-"+pageNumber);
    }

    @Override
    public void initListeners() {
        notNetworkLayout.setOnClickListener(this);
        hotSellLayout.setOnClickListener(this);
        upNewLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        fabUp.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        ptrLayout.setPtrHandler(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void initData() {
        pageNumber = 1;
        selectedTab = 0;
        sortField = SORT_SALES;
        sortSuffix = SEPARATOR;
        tabTexts = new ArrayList<>();
        requestManager = RequestManager.getInstance();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_hot_sell:
                selectedTab = 0;
                sortField = SORT_SALES;
                sortSuffix = SEPARATOR;
                break;
            case R.id.ll_up_new:
                selectedTab = 1;
                sortField = SORT_CREATED;
                sortSuffix = SEPARATOR;
                break;
            case R.id.ll_price:
                selectedTab = 2;
                sortField = SORT_PRICE;
                // Each price tap flips priceAscending, and the arrow icons and the suffix ("" or
                // "_") both follow it.
                priceAscending = !priceAscending;
                priceUpIcon.setImageResource(priceAscending ? R.mipmap.up_gray : R.mipmap.up_black);
                priceDownIcon.setImageResource(priceAscending ? R.mipmap.below_black : R.mipmap.below_gray);
                sortSuffix = priceAscending ? EMPTY : SEPARATOR;
                break;
            case R.id.fab_up_slide:
                listView.setSelection(0);
                break;
            case R.id.ll_not_network:
                notNetworkLayout.setVisibility(View.INVISIBLE);
                loadGoodsList();
                break;
        }
        // Every click, whichever view it came from, falls through to here. Page 1 is reloaded with
        // the current sort, the tab colours are redrawn and the cursor moves to selectedTab.
        pageNumber = 1;
        loadGoodsList();

        for (int i = 0; i < tabTexts.size(); i++) {
            tabTexts.get(i).setTextColor(i == selectedTab ?
                    getResources().getColor(R.color.text_red) :
                    getResources().getColor(R.color.text_black));
        }
        animateCursor();
    }

    /**
     * 切换动画
     */
    private void animateCursor() {
        // Animates from the last end point to selectedTab times the cursor width; for example,
        // with a width of 120 px, moving from tab 0 to tab 2 goes from 0 to 240.
        TranslateAnimation tAnimation = new TranslateAnimation(
                cursorOffset,
                selectedTab * cursorView.getWidth(),
                0, 0);
        // Keeps the cursor drawn at the end point after the 50 ms animation.
        tAnimation.setFillAfter(true);
        tAnimation.setDuration(50);
        // Stored before the animation starts, so the next tap animates from this tab's position.
        cursorOffset = selectedTab * cursorView.getWidth();
        cursorView.startAnimation(tAnimation);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int skuId = ((GoodsListItemResponse) adapter.getItems().get(position)).getSkuId();
        Intent intent = createIntent(GoodsItem2Activity.class);
        // The int skuId is passed as a string because GoodsItem2Activity reads it with getString.
        intent.putExtra("skuId", Integer.toString(skuId));
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // hasMore is cleared before requesting, so further idle events do not request again;
            // this class only clears it.
            if (hasMore) {
                hasMore = false;
                ++pageNumber;
                loadGoodsList();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The sum is the number of rows down to the bottom of the screen; at 8 or more (for
        // example 3 + 5) the back-to-top button shows.
        if (firstVisibleItem + visibleItemCount >= 8) {
            fabUp.show();
        } else {
            fabUp.hide();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull-down only starts when the list cannot scroll further up, that is, when it is at
        // its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Refresh restarts from page 1 with the current sort.
        pageNumber = 1;
        loadGoodsList();
    }
}
