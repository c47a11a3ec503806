/*
 * Lists the information items of one category, given by the "sign" extra, in a grid with ten items
 * per page. The first page is requested in initViews, pull-to-refresh requests page 1 again, and a
 * scroll that stops on the last cell requests the next page. canLoadMore is cleared before each
 * next-page request, so repeated scroll stops do not send duplicates. This class never sets it
 * back to true.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.ThemeListAdapter;
import com.tallevia.manhattan.bean.request.ThemeListBySignRequest;
import com.tallevia.manhattan.bean.response.status.InformationsSignEnum;
import com.tallevia.manhattan.helper.RequestManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ThemeListActivity extends BaseActivity implements AbsListView.OnScrollListener,
		PtrHandler {
	/* 显示列表view */
	public GridView gridView;
	// 请求数据
	private RequestManager requestManager;
	// 资讯列表数据
	public ThemeListAdapter adapter;
	// 资讯类别
	private String sign;
	// 页数
	public int page;
	// 每页的大小
	private final int PAGE_SIZE = 10;
	// 下拉刷新
	public PtrClassicFrameLayout refreshLayout;
	// 是否能加载更多数据
	public boolean canLoadMore = true;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_theme_list);
	}

	@Override
	public void initViews() {
		// 显示加载动画
		hasLoading = true;
		// 下拉刷新
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pfl_theme_list);
		// 设置自定义刷新界面样式
		refreshParentView = getLayoutInflater().inflate(R.layout.refresh_anim_head, null);
		refreshLayout.setHeaderView(refreshParentView);
		gridView = (GridView) findViewById(R.id.gv_theme_list);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The title is the description of the InformationsSignEnum entry looked up by sign.
			sign = bundle.getString("sign");
			/** 设置标题 */
			super.setTitleText(
					InformationsSignEnum.getInformationsSignEnum(sign).getDescription());
			// page is set to 1 inside the call. requestManager comes from initData, so initData must
			// already have run.
			requestManager.getThemeListBySignActivity(this, new ThemeListBySignRequest(sign,
					page = 1, PAGE_SIZE));
		}
	}

	@Override
	public void initListeners() {
		gridView.setOnScrollListener(this);
		refreshLayout.setPtrHandler(this);
	}

	@Override
	public void initData() {
		requestManager = RequestManager.getInstance();
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// Example: with 20 cells, getCount() - 1 is 19, so paging fires only when cell 19 is
			// visible after scrolling stops.
			if (gridView.getLastVisiblePosition() == gridView.getCount() - 1) {
				if (canLoadMore) {
					canLoadMore = false;
					// page is advanced before the request, so after pages 1 and 2 the next stop
					// asks for page 3.
					requestManager.getThemeListBySignActivity(this, new ThemeListBySignRequest(sign,
							++page, PAGE_SIZE));
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int i, int i1, int i2) {

	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
		// Pull-down is allowed only while the grid is scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, gridView, view1);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		// Resetting page to 1 makes the next scroll-end load ask for page 2; canLoadMore is left
		// as it is.
		requestManager.getThemeListBySignActivity(this, new ThemeListBySignRequest(sign, page = 1, PAGE_SIZE));
	}
}
