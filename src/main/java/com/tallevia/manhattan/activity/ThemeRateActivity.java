/*
 * Lists the comments on one information item and lets a logged-in user post a new one. contentId
 * and contentNum come from the extras that ThemeDetailActivity sets, and every list request and
 * post sends contentId together with the type code "Z". Paging works through page and canLoadMore
 * as in the theme list; pull-to-refresh also resets ThemeRateCallback.pageNo. The content field
 * mirrors the input box on every change and is the value the commit button checks and posts.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.ThemeRateAdapter;
import com.tallevia.manhattan.bean.request.RateThemeRequest;
import com.tallevia.manhattan.bean.request.ThemeRateListRequest;
import com.tallevia.manhattan.callback.ThemeRateCallback;
import com.tallevia.manhattan.helper.KeyboardHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;
import com.zhy.autolayout.utils.AutoUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 资讯详情评论
 */
public class ThemeRateActivity extends BaseActivity implements TextWatcher, View.OnClickListener, 
		AbsListView.OnScrollListener, PtrHandler {

	/* 评论列表 */
	public ListView listView;
	/* 评论输入框 */
	public EditText inputEdit;
	/* 清除输入框 */
	public LinearLayout clearLayout;
	/* 提交评论 */
	public LinearLayout commitLayout;
	public LinearLayout inputLayout;
	/* 提交文字 */
	private TextView commitText;
	/* 评论Adapter */
	public ThemeRateAdapter adapter;
	/* listView头部 */
	private View headerView;
	/**
	 * The item id as a string, converted from the int extra. It stays null when the screen opens
	 * without extras.
	 */
	public String contentId;
	/* 请求 */
	private RequestManager requestManager;
	/* 评论内容 */
	private String content;
	/* 下拉刷新 */
	public PtrClassicFrameLayout refreshLayout;
	/* 是否能加载更多 */
	public boolean canLoadMore = true;
	/* 页面 */
	public int page;
	/**
	 * The comment count from the extra, or 0 when there is none; the header shows this value.
	 */
	public int contentNum;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_theme_rate);
	}

	@Override
	public void initViews() {
		super.setTitleText("评论");
		// 显示加载动画
		hasLoading = true;
		// 下拉刷新
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pfl_theme_rate);
		// 设置自定义刷新界面样式
		refreshParentView = getLayoutInflater().inflate(R.layout.refresh_anim_head, null);
		refreshLayout.setHeaderView(refreshParentView);
		listView = (ListView) findViewById(R.id.lv_theme_rate);
		inputEdit = (EditText) findViewById(R.id.et_theme_rate);
		clearLayout = (LinearLayout) findViewById(R.id.ll_clear_content);
		commitLayout = (LinearLayout) findViewById(R.id.ll_commit_rate);
		inputLayout = (LinearLayout) findViewById(R.id.ll_input);
		commitText = (TextView) findViewById(R.id.tv_commit_rate);
		// The empty view shows while the list has no comments, and tapping it hides the keyboard.
		listView.setEmptyView(findViewById(R.id.ll_empty_rates));
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt gives 0 for a missing key, so contentId becomes "0" in that case.
			contentId = Integer.toString(bundle.getInt("contentId"));
			contentNum = bundle.getInt("contentNum");
			LogUtils.logInfo("infoId:" + contentId);
			requestManager.getThemeRateList(this,
					new ThemeRateListRequest(contentId, "Z", page = 1));
		}
		// 显示评论的数量
		showRateCount(contentNum);
	}

	@Override
	public void initListeners() {
		clearLayout.setOnClickListener(this);
		commitLayout.setOnClickListener(this);
		findViewById(R.id.ll_empty_rates).setOnClickListener(this);
		inputEdit.addTextChangedListener(this);
		refreshLayout.setPtrHandler(this);
		listView.setOnScrollListener(this);
		// Returning false lets the list keep scrolling; the first contact only hides the keyboard.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					KeyboardHelper.hideKeyboard(context);
				}
				return false;
			}
		});
	}

	@Override
	public void initData() {
		requestManager = RequestManager.getInstance();
		// page starts at 1, so the first scroll-end load asks for page 2.
		page = 1;
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 获取评论内容
		content = inputEdit.getText().toString();
		// The check is on the raw text, so a comment of only spaces counts as content and turns
		// the commit text red.
		if (TextUtils.isEmpty(content)) {
			clearLayout.setVisibility(View.GONE);
			commitText.setTextColor(getResources().getColor(R.color.text_gray));
		}
		else {
			clearLayout.setVisibility(View.VISIBLE);
			commitText.setTextColor(getResources().getColor(R.color.text_red));
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_empty_rates:
				KeyboardHelper.hideKeyboard(context);
				break;
			case R.id.ll_clear_content:
				inputEdit.setText("");
				break;
			// Empty content is rejected before the login check, so a logged-out user who typed
			// nothing sees only the empty-content toast.
			case R.id.ll_commit_rate:
				// 评论内容不能为空
				if (TextUtils.isEmpty(content)) {
					showToast("评论内容不能为空");
					break;
				}
				// 用户是否已经登录
				if (!app.isLoggedIn()) {
					showToast("你还没有登录,请先登录");
					openActivity(LoginActivity.class);
					break;
				}
				// Posts content untrimmed; the input box is not cleared here.
				requestManager.rateTheme(this,
						new RateThemeRequest(contentId, "Z", content));
				break;
		}
	}

	/**
	 * The old header is removed first, so repeated calls replace the count row instead of stacking
	 * new ones. Example: num 7 produces 共7条评论. AutoUtils.auto then scales the inflated header to
	 * the screen.
	 */
	public void showRateCount(int num) {
		if (headerView != null) {
			listView.removeHeaderView(headerView);
		}
		headerView = getLayoutInflater().inflate(R.layout.theme_rate_header,
				listView, false);
		((TextView) headerView.findViewById(R.id.tv_rate_count))
				.setText("共" + Integer.toString(num) + "条评论");
		AutoUtils.auto(headerView);
		listView.addHeaderView(headerView);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// getCount includes the header row, so with one header and 10 comments the last
			// position is 10.
			if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
				if (canLoadMore) {
					canLoadMore = false;
					requestManager.getThemeRateList(this,
							new ThemeRateListRequest(contentId, "Z", ++page));
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						 int totalItemCount) {}

	/**
	 * Requests whatever page page currently holds, without advancing it and without touching
	 * canLoadMore.
	 */
	public void reloadRates() {
		requestManager.getThemeRateList(this,
				new ThemeRateListRequest(contentId, "Z", page));
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, view1);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		// The callback's static pageNo is reset along with page, so both start the list over from
		// 1.
		ThemeRateCallback.pageNo = 1;
		requestManager.getThemeRateList(this,
				new ThemeRateListRequest(contentId, "Z", page = 1));
	}
}
