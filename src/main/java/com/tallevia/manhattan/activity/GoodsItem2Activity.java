/*
 * Shows one product in three swipe tabs (goods info, details, comments) built from the skuId
 * extra. A bottom bar follows the item, opens the cart or adds to cart, and the header has back
 * and share buttons. initData must run before initViews, because it creates the fragment list the
 * tabs are filled from. Each time the activity resumes it re-requests the item's status and the
 * cart count for this skuId. Add-to-cart and share do nothing until goodsItem is set, which this
 * class itself never does; the purchase quantity comes from the info fragment.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gxz.PagerSlidingTabStrip;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.TabPagerAdapter;
import com.tallevia.manhattan.bean.request.AddCartRequest;
import com.tallevia.manhattan.bean.request.GoodsAttentionRequest;
import com.tallevia.manhattan.bean.request.LookGoodsStatusRequest;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.fragment.item.GoodsCommentFragment;
import com.tallevia.manhattan.fragment.item.GoodsDetailFragment;
import com.tallevia.manhattan.fragment.item.GoodsInfoFragment;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.view.widget.NoScrollViewPager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 商品详情
 */

public class GoodsItem2Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout goodsBackLayout;
    private LinearLayout shareLayout;
    public NoScrollViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    private List<Fragment> fragments;
    private LinearLayout followLayout;
    private LinearLayout goCartLayout;
    public Button addCartButton;
    public ImageView followIcon;
    public ImageView goCartIcon;
    public TextView followText;
    public TextView goCartText;
    public TextView goodsCountText;
    public TextView titleText;
    private RequestManager requestManager;
    public GoodsInfoFragment infoFragment;
    public GoodsDetailFragment detailFragment;
    public GoodsCommentFragment commentFragment;
    public GoodsItemResponse goodsItem;  // 商品详情信息
    public boolean followLoaded = false;
    public boolean followChecked = false;
    public boolean soldOut;
    /**
     * Assigned only when extras exist; without them it stays null, and that null is still sent in
     * the resume-time requests.
     */
    public String skuId;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_goods_item_2);
    }

    @Override
    public void initViews() {
        // The layout provides its own back, share and title views in place of the base title bar.
        noTitleBar = true;
        goodsBackLayout = (LinearLayout) findViewById(R.id.ll_back);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_content);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts_tabs);
        followLayout = (LinearLayout) findViewById(R.id.ll_follow);
        goCartLayout = (LinearLayout) findViewById(R.id.ll_go_cart);
        addCartButton = (Button) findViewById(R.id.btn_add_cart);
        followIcon = (ImageView) findViewById(R.id.iv_follow);
        goCartIcon = (ImageView) findViewById(R.id.iv_go_cart);
        followText = (TextView) findViewById(R.id.tv_follow);
        goCartText = (TextView) findViewById(R.id.tv_go_cart);
        goodsCountText = (TextView) findViewById(R.id.tv_goods_num);
        titleText = (TextView) findViewById(R.id.tv_title);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // skuId is assigned inside this call. All three fragments are added only when extras
            // exist; otherwise the adapter gets an empty list.
            fragments.add(infoFragment = GoodsInfoFragment.newInstance(skuId = extras.getString("skuId")));
            fragments.add(detailFragment = new GoodsDetailFragment());
            fragments.add(commentFragment = new GoodsCommentFragment());
        }
        // Titles line up by index with the fragments: 0 info, 1 detail, 2 comments.
        String[] titles = new String[]{"商品", "详情", "评价"};
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
                fragments,
                titles));
        viewPager.setOffscreenPageLimit(0);
        // The strip is bound after the adapter is set, because it reads the pager's adapter to
        // build its tabs.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logInfo("skuId:" + skuId);
        // requestManager is first assigned here, not in initData. onClick can use it because clicks
        // only arrive while the activity is resumed.
        requestManager = RequestManager.getInstance();
        // Runs on every resume, not only once, so the status and cart badge refresh when the user
        // comes back from the cart or another screen.
        requestManager.getLookGoodsStatus(this, new LookGoodsStatusRequest(skuId));
        requestManager.getCartInfo(goodsCountText);
    }

    @Override
    public void initListeners() {
        goodsBackLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        goCartLayout.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_follow:
                // Sends a follow request for this skuId; the follow icon and text are not changed
                // here.
                requestManager.attendGoodsItem(this, new GoodsAttentionRequest(skuId));
                break;
            case R.id.ll_go_cart:
                openActivity(CartActivity.class);
                break;
            case R.id.btn_add_cart:
                // The quantity comes from the info fragment. Like share, nothing happens until the
                // goods detail has been loaded into goodsItem.
                if (goodsItem == null) {
                    break;
                }
                AddCartRequest addCartRequest = new AddCartRequest(infoFragment.purchaseCount, skuId);
                // When the item has gift SKUs, only the first one's collocation id is attached to
                // the cart request.
                if (CollectionUtils.isNotEmpty(goodsItem.getGiftSkuDos())) {
                    addCartRequest.setCollocationId(goodsItem.getGiftSkuDos().get(0).getCollocationId());
                }
                requestManager.addToCart(this, addCartRequest);
                break;
            case R.id.ll_share:
                if (goodsItem != null) {
                    DialogUtils.showShareDialog(this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK, so shares started from the share dialog can
        // report back after the external app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
