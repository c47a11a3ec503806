/*
 * Paged list of the goods the user follows, with pull-to-refresh and load-more when the list is
 * scrolled to its last row. Every request goes through RequestManager with this activity, and the
 * public fields (refreshLayout, goodsAdapter, pageNumber, isRefreshing, canLoadMore) are shared
 * with the code that handles the responses. The first load and every refresh reset pageNumber to
 * 1. Reaching the bottom requests the next page and clears canLoadMore so that only one such
 * request is sent; nothing in this class sets it back.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.GoodsAttentionAdapter;
import com.tallevia.manhattan.bean.request.FollowGoodsListRequest;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.bean.response.status.MainTabEnum;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.helper.RequestManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 我关注的商品
 */
public class FollowGoodsActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PtrHandler {
    public PtrClassicFrameLayout refreshLayout;
    public ListView goodsList;
    public GoodsAttentionAdapter goodsAdapter;
    private Button goButton;

    private RequestManager requestManager;

    public int pageNumber;
    public boolean isRefreshing;
    /**
     * Allows load-more; it is cleared when a next-page request is sent, so more pages load only
     * after other code sets it true again.
     */
    public boolean canLoadMore = true;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_attention_goods);
    }

    @Override
    public void initViews() {
        super.setTitleText("我关注的商品");
        hasLoading = true;
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pfl_attention_goods_list);
        // refreshParentView is a base-class field; this inflated view becomes the pull-to-refresh
        // header.
        refreshParentView = getLayoutInflater().inflate(R.layout.refresh_anim_head, null);
        refreshLayout.setHeaderView(refreshParentView);

        goodsList = (ListView) findViewById(R.id.lv_attention_goods_list);
        goodsList.setEmptyView(findViewById(R.id.ll_empty_goods));
        goButton = (Button) findViewById(R.id.btn_go);
    }

    @Override
    public void initListeners() {
        goodsList.setOnScrollListener(this);
        goodsList.setOnItemClickListener(this);
        refreshLayout.setPtrHandler(this);
        goButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
        isRefreshing = false;
        // The assignment inside the argument sets pageNumber to 1 and sends "1" in a single step.
        requestManager.getFollowGoods(this, new FollowGoodsListRequest(Integer.toString(pageNumber = 1)));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_go:
                //跳转到去逛逛
                ActivityStack.finishAllExcept(MainActivity.class);
                MainActivity main = (MainActivity) ActivityStack.findActivity(MainActivity.class);
                main.selectClassify(0);
                for (int i = 0, size = main.tabIcons.size(); i < size; i++) {
                    if (i == MainTabEnum.CLASSIFY.getType()) {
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
            // Fires only when scrolling stops with the last row visible: with 20 rows, a last
            // visible position of 19 requests the next page.
            if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1) && canLoadMore) {
                isRefreshing = false;
                canLoadMore = false;
                // Pre-increment: after page 1 this asks for page 2, and pageNumber stays 2 even if
                // that request fails.
                requestManager.getFollowGoods(this, new FollowGoodsListRequest(formatInt(++pageNumber)));
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
        // Pull-to-refresh may start only when goodsList itself can't scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, goodsList, view2);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        isRefreshing = false;
        requestManager.getFollowGoods(this, new FollowGoodsListRequest(Integer.toString(pageNumber = 1)));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(context, GoodsItem2Activity.class);
        // i indexes the adapter's items directly, since no header views are added to this list;
        // each item is cast to HotGoodsResponse for its sku id.
        intent.putExtra("skuId", ((HotGoodsResponse) goodsAdapter.getItems().get(i)).getSkuId());
        context.startActivity(intent);
    }
}
