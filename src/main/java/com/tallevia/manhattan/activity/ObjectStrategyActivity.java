/*
 * Shows one strategy's detail page: a header image and title above a grid of goods that can be
 * sorted by hot, new or price. There are two copies of the sort tab bar, an inline one and a
 * floating one, and a tap on either sets the sort fields, resets the page to 1, sends a new
 * StrategyDetailRequest, recolors both label lists and slides both cursors. Scrolling keeps the
 * floating bar at or below the inline bar's top. Lifting a finger at the very bottom of the scroll
 * view requests the next page.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.HotGoodsPraiseAdapter;
import com.tallevia.manhattan.bean.request.StrategyDetailRequest;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.view.widget.SuspendScrollView;

import java.util.ArrayList;
import java.util.List;

public class ObjectStrategyActivity extends BaseActivity implements android.view.View.OnClickListener,
		View.OnTouchListener, SuspendScrollView.OnScrollListener, SuspendScrollView.ScrollViewListener {

	/**
	 * Starts at 1. onClick resets it to 1 and onTouch pre-increments it, so the first extra page
	 * requested is 2.
	 */
	public int pageNumber = 1;// 请求的页数
	private RequestManager requestManager;// 攻略数据管理类
	public HotGoodsPraiseAdapter strategyAdapter;// 网格适配器
	public SimpleDraweeView titleImage;
	public TextView goodsTitleText;
	private TextView hotTabText;
	private TextView newTabText;
	private TextView priceTabText;
	private View tabCursor;
	private ImageView priceUpImage;
	private ImageView priceDownImage;
	private ImageView topPriceUpImage;
	private ImageView topPriceDownImage;
	private View topTabCursor;
	public GridView goodsGrid;
	private TextView topHotText;
	private TextView topNewText;
	private TextView topPriceText;
	public LinearLayout parentLayout;
	public LinearLayout suspendTitleLayout;
	public LinearLayout suspendTopTitleLayout;
	public LinearLayout rootLayout;
	public SuspendScrollView objectScrollView;

	private LinearLayout hotTabLayout;
	private LinearLayout newTabLayout;
	private LinearLayout priceTabLayout;
	private LinearLayout topHotLayout;
	private LinearLayout topNewLayout;
	private LinearLayout topPriceLayout;
	/**
	 * Defaults "hot"/"desc" are set in initData; only a price tap ever produces "asc".
	 */
	public String sortType;// 排序方式(hot,new,price)
	public String sortOrder;// 排序顺序(asc,desc)
	private String strategyId;// id
	/**
	 * X offset in pixels where the last cursor animation ended, used as the next animation's
	 * start; always tabIndex times the cursor width.
	 */
	private int cursorOffset;
	/**
	 * 0 is hot, 1 is new, 2 is price; it indexes both label lists.
	 */
	private int tabIndex;
	/**
	 * Both lists hold labels in the same hot, new, price order, so one index colors matching
	 * labels in both bars.
	 */
	private List<TextView> tabTexts;
	private List<TextView> topTabTexts;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_object_strategy);
	}

	@Override
	public void initViews() {
		super.setTitleText("潮人攻略");
		hasLoading = true;
		goodsGrid = (GridView) findViewById(R.id.gv_strategy_goods);
		goodsGrid.setFocusable(false);
		titleImage = (SimpleDraweeView) findViewById(R.id.sdv_title_img);
		goodsTitleText = (TextView) findViewById(R.id.tv_goods_title);
		rootLayout = (LinearLayout) findViewById(R.id.ll_root_object);
		suspendTitleLayout = (LinearLayout) findViewById(R.id.ll_suspend_title);
		suspendTopTitleLayout = (LinearLayout) findViewById(R.id.ll_suspend_top_title);
		parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
		objectScrollView = (SuspendScrollView) findViewById(R.id.sv_object);
		hotTabLayout = (LinearLayout) findViewById(R.id.ll_hot);
		newTabLayout = (LinearLayout) findViewById(R.id.ll_new);
		priceTabLayout = (LinearLayout) findViewById(R.id.ll_price);
		topHotLayout = (LinearLayout) findViewById(R.id.ll_top_hot);
		topNewLayout = (LinearLayout) findViewById(R.id.ll_top_new);
		topPriceLayout = (LinearLayout) findViewById(R.id.ll_top_price);
		priceUpImage = (ImageView) findViewById(R.id.iv_price_up);
		priceDownImage = (ImageView) findViewById(R.id.iv_price_below);
		topPriceUpImage = (ImageView) findViewById(R.id.iv_top_price_up);
		topPriceDownImage = (ImageView) findViewById(R.id.iv_top_price_below);
		tabCursor = findViewById(R.id.v_tab_cursor);
		topTabCursor = findViewById(R.id.v_top_tab_cursor);
		// tabTexts, topTabTexts and requestManager are created in initData, so initData must run
		// before this.
		tabTexts.add(hotTabText = (TextView) findViewById(R.id.tv_hot));
		tabTexts.add(newTabText = (TextView) findViewById(R.id.tv_new));
		tabTexts.add(priceTabText = (TextView) findViewById(R.id.tv_price));
		topTabTexts.add(topHotText = (TextView) findViewById(R.id.tv_top_hot));
		topTabTexts.add(topNewText = (TextView) findViewById(R.id.tv_top_new));
		topTabTexts.add(topPriceText = (TextView) findViewById(R.id.tv_top_price));
		// Highlighting the hot labels matches the default sortType "hot" and tabIndex 0.
		tabTexts.get(0).setTextColor(getResources().getColor(R.color.text_red));
		topTabTexts.get(0).setTextColor(getResources().getColor(R.color.text_red));

		Bundle bundle = getIntent().getExtras();
		// Without extras no request is sent and strategyId stays null.
		if (null != bundle) {
			strategyId = bundle.getString("id");
			requestManager.getStrategyDetail(this, new StrategyDetailRequest(strategyId, pageNumber, sortType,
					sortOrder));
		}
	}

	@Override
	public void initListeners() {
		hotTabLayout.setOnClickListener(this);
		newTabLayout.setOnClickListener(this);
		priceTabLayout.setOnClickListener(this);
		topHotLayout.setOnClickListener(this);
		topNewLayout.setOnClickListener(this);
		topPriceLayout.setOnClickListener(this);
		objectScrollView.setOnScrollListener(this);
		objectScrollView.setScrollViewListener(this);
		objectScrollView.setOnTouchListener(this);
		// Each layout pass puts the floating bar back at its laid-out place, so it is repositioned
		// from the current scroll after every pass.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				onScroll(objectScrollView.getScrollY());
			}
		});
	}

	@Override
	public void initData() {
		topTabTexts = new ArrayList<TextView>();
		tabTexts = new ArrayList<TextView>();
		requestManager = RequestManager.getInstance();
		sortType = "hot";// 默认热卖
		sortOrder = "desc";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_hot:
		case R.id.ll_top_hot:
			tabIndex = 0;
			sortType = "hot";
			sortOrder = "desc";
			break;
		case R.id.ll_new:
		case R.id.ll_top_new:
			tabIndex = 1;
			sortType = "new";
			sortOrder = "desc";
			break;
		// Every price tap flips the direction, even when price is already selected; from the
		// default false the first tap gives true and "asc". Both bars' arrows are updated
		// together.
		case R.id.ll_price:
		case R.id.ll_top_price:
			tabIndex = 2;
			sortType = "price";
			priceAscending = !priceAscending;
			priceUpImage.setImageResource(priceAscending ? R.mipmap.up_gray : R.mipmap.up_black);
			priceDownImage.setImageResource(priceAscending ? R.mipmap.below_black : R.mipmap.below_gray);
			topPriceUpImage.setImageResource(priceAscending ? R.mipmap.up_gray : R.mipmap.up_black);
			topPriceDownImage.setImageResource(priceAscending ? R.mipmap.below_black : R.mipmap.below_gray);
			sortOrder = priceAscending ? "asc" : "desc";
			break;
		}
		requestManager
				.getStrategyDetail(this, new StrategyDetailRequest(strategyId, pageNumber = 1, sortType, sortOrder));
		// Bounded by tabTexts, which has the same three entries as topTabTexts.
		for (int i = 0; i < tabTexts.size(); i++) {
			topTabTexts.get(i).setTextColor(
					i == tabIndex ? getResources().getColor(R.color.text_red) : getResources().getColor(
							R.color.text_black));
			tabTexts.get(i).setTextColor(
					i == tabIndex ? getResources().getColor(R.color.text_red) : getResources().getColor(
							R.color.text_black));
		}
		moveTabCursor();
	}

	@Override
	public void onScroll(int scrollY) {
		// Example: the inline bar's top is 600. At scrollY 200 the floating bar sits at 600, over
		// the inline bar; at scrollY 900 it sits at 900, pinned to the visible top.
		int top = Math.max(scrollY, suspendTitleLayout.getTop());
		// layout() moves the view directly in parent coordinates without requesting a new layout.
		suspendTopTitleLayout.layout(0, top, suspendTopTitleLayout.getWidth(), top + suspendTopTitleLayout.getHeight());
	}

	/**
	 * Left empty; positioning is handled in onScroll.
	 */
	@Override
	public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {

	}

	private void moveTabCursor() {
		// Animates from the previous offset to the new one. Example: with a cursor width of 120,
		// going from hot to price runs 0 to 240, and cursorOffset becomes 240.
		TranslateAnimation translateAnimation = new TranslateAnimation(cursorOffset, tabIndex * tabCursor.getWidth(),
				0, 0);
		// Keeps the cursor at its end point, since the animation does not move the view's real
		// layout position.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(50);
		int cursorWidth = tabCursor.getWidth();
		cursorOffset = tabIndex * cursorWidth;
		tabCursor.startAnimation(translateAnimation);
		// The same animation instance drives both cursors, so they move in step.
		topTabCursor.startAnimation(translateAnimation);
	}

	/**
	 * Only onClick reads or flips it; false means descending.
	 */
	private boolean priceAscending = false;// 价格升降序标记位,默认降序
	private int scrollPosition = 0;
	/**
	 * Only read in this class; it stops next-page requests once false.
	 */
	public boolean hasMorePages = true;;// 是否有下页的标记位

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only when the finger lifts, not during moves.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			scrollPosition = objectScrollView.getScrollY();
			// The maximum scrollY is parent height minus scroll view height, for example 2000 -
			// 800 = 1200, and only that exact value triggers a load.
			if (scrollPosition == parentLayout.getHeight() - objectScrollView.getHeight() && hasMorePages) {
				// The pre-increment asks for the next page, for example 1 to 2.
				requestManager.getStrategyDetail(this, new StrategyDetailRequest(strategyId, ++pageNumber, sortType,
						sortOrder));
			}
		}
		// Returning false lets the scroll view still handle the touch and scroll.
		return false;
	}
}
