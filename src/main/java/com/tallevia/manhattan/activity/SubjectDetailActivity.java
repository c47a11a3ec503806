/*
 * Shows one subject: a header with a cover image and title above a list of its goods, loaded page
 * by page from RequestManager for the subject id in the "id" extra. initViews adds the header,
 * runs the cover transition and asks for the cart count and page 1. Reaching the list end while
 * scrolling is idle requests the next page, gated by canLoadMore. The right-hand title image opens
 * the cart.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.transition.ActivityTransition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.SubjectGoodsAdapter;
import com.tallevia.manhattan.bean.request.StrategyDetailRequest;
import com.tallevia.manhattan.helper.RequestManager;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 专题详情页面
 */
public class SubjectDetailActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {

	public SimpleDraweeView coverImage;

	public TextView titleText;

	public ListView goodsList;

	public View headerView;

	public View footerView;

	private RequestManager requestManager;

	/** 是否能够加载下页商品数据，是则为true */
	public boolean canLoadMore = true;

	/** 当前所在页 */
	public int pageNo;

	/** 专题ID */
	public String subjectId;

	public SubjectGoodsAdapter goodsAdapter;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_subject);
	}

	@Override
	public void initViews() {
		super.setTitleText("专题详情");
		hasLoading = true;
		goodsList = (ListView) findViewById(R.id.lv_subject_detail_goods);
		// Keeps the list itself from taking focus.
		goodsList.setFocusable(false);
		// The header is added before any request for list data is made.
		initHeaderView();

		// 根据启动 Intent 处理封面图的过渡效果
		ActivityTransition.with(getIntent())
				.to(findViewById(R.id.sdv_subject_detail))
				.start(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			subjectId = extras.getString("id");
			requestManager.getCartInfo(cartNumText);
			// requestManager is assigned in initData, so initData must run before this call. The
			// first page is requested with pageNo reset to 1, using the "new" and "desc"
			// arguments.
			requestManager.getStrategyDetail(this, new StrategyDetailRequest(subjectId,
					pageNo = 1, "new", "desc"));
		}
	}

	@Override
	public void initListeners() {
		rightImageLayout.setOnClickListener(this);
		goodsList.setOnScrollListener(this);
	}

	@Override
	public void initData() {
		// showRightImage is set here, and onClick handles taps on the right image by opening
		// CartActivity.
		showRightImage = true;
		requestManager = RequestManager.getInstance();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.fl_right_image:
				openActivity(CartActivity.class);
				break;
			default:
				break;
		}
	}

	public void initHeaderView() {
		headerView = getLayoutInflater().inflate(R.layout.subject_goods_header, goodsList,
				false);
		coverImage = (SimpleDraweeView) headerView.findViewById(R.id.sdv_subject_detail);
		titleText = (TextView) headerView.findViewById(R.id.tv_subject_detail);
		// Scales the header for the screen before it is added to the list.
		AutoUtils.auto(headerView);
		goodsList.addHeaderView(headerView);
	}

	public void addFooter() {
		// Creates and adds the footer only once; later calls do nothing because footerView stays
		// set.
		if (footerView == null) {
			// 底部
			footerView = getLayoutInflater().inflate(R.layout.subject_goods_footer, goodsList,
					false);
			AutoUtils.auto(footerView);

			goodsList.addFooterView(footerView);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 判断，如果滚动已经停止且listview的最有一个项目被绘制则去下载更多内容。
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
				view.getLastVisiblePosition()
						== (view.getCount() - 1) && canLoadMore) {
			// Clearing canLoadMore first keeps repeated idle events at the end from asking again
			// until it is set back to true. Example: after page 1, pageNo becomes 2, and page 2 is
			// requested with the same "new" and "desc" arguments.
			canLoadMore = false;
			requestManager.getStrategyDetail(this, new StrategyDetailRequest(subjectId, ++pageNo,
					"new", "desc"));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
			totalItemCount) {
	}
}
