/*
 * Shows one event venue: a header, a list of featured products and a grid of hot sellers, with a
 * cart shortcut in the title bar. The eventId and eventName extras set the title and drive the
 * room detail request, and RequestManager also fills the cart badge. The adapters, title text,
 * header image and scroll view are public, and this class does not assign the adapters. Tapping a
 * row in the featured list opens the goods screen with an skuId taken from hotGoodsAdapter at the
 * same position.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.HotGoodsAdapter;
import com.tallevia.manhattan.adapter.RoomGoodsAdapter;
import com.tallevia.manhattan.bean.request.RoomDetailRequest;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;

/**
 * 会场
 */
public class RoomActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RequestManager requestManager;
    /**
     * 最佳商品列表
     */
    public ListView niceProductList;
    public RoomGoodsAdapter goodsAdapter;
    /**
     * 热销列表
     */
    public GridView hotSellGrid;
    public HotGoodsAdapter hotGoodsAdapter;
    /**
     * 标题
     */
    public TextView titleText;
    /**
     * 头部图片
     */
    public SimpleDraweeView headImage;
    /**
     * 滚动视图
     */
    public ScrollView scrollView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_room);
    }

    @Override
    public void initViews() {
        hasLoading = true;
        niceProductList = (ListView) findViewById(R.id.lv_nice_product);
        hotSellGrid = (GridView) findViewById(R.id.gv_hot_sell);
        titleText = (TextView) findViewById(R.id.tv_head_title);
        headImage = (SimpleDraweeView) findViewById(R.id.sdv_head_img);
        scrollView = (ScrollView) findViewById(R.id.sv_room);
        // Keeping the embedded list and grid non-focusable stops them from taking focus and making
        // the ScrollView jump to them.
        niceProductList.setFocusable(false);
        hotSellGrid.setFocusable(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            LogUtils.logInfo(bundle.getInt("eventId") + "");
            // The event name passed by the caller becomes the title; a missing name passes null.
            super.setTitleText(bundle.getString("eventName"));
            // 初始化角标信息
            requestManager.getCartInfo(cartNumText);
            // requestManager is assigned in initData, so initData must run before initViews. The cart
            // badge and the room detail are both requested only when extras were passed.
            requestManager.getRoomDetail(this, new RoomDetailRequest(bundle.getInt("eventId")));
        }
    }

    @Override
    public void initListeners() {
        rightImageLayout.setOnClickListener(this);
        niceProductList.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Enables the right title-bar image, whose layout opens CartActivity when tapped.
        showRightImage = true;
        requestManager = RequestManager.getInstance();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fl_right_image: // 购物车
                openActivity(CartActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Opens GoodsItem2Activity with the skuId found at the tapped position.
        Intent intent = createIntent(GoodsItem2Activity.class);
        intent.putExtra("skuId", hotGoodsAdapter.getGoods().get(i).getSkuId());
        startActivity(intent);
    }
}
