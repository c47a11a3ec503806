/*
 * Drives the goods search screen: a text box, a tag panel of search words, a history list and a
 * paged result list, with showView keeping one panel visible at a time. Typing sends suggestion
 * requests through RequestManager.blurSearch unless skipSearch is set. The search button, the
 * keyboard search action, a tag tap and a history tap each send a full search from page 1.
 * Scrolling the result list to its end requests the next page, gated by canLoadMore. searchKeyword
 * and pageNo are shared by all these paths, so each search rewrites them before calling
 * RequestManager.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.GoodsAttentionAdapter;
import com.tallevia.manhattan.adapter.SearchHistoryAdapter;
import com.tallevia.manhattan.bean.request.SearchRequest;
import com.tallevia.manhattan.bean.response.SearchGoodsResponse;
import com.tallevia.manhattan.helper.KeyboardHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;
import com.tallevia.manhattan.tools.PrefsManager;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 搜索商品页面
 */
public class SearchActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

	/** 页面加载标识，当搜索动作直接由选择搜索历史列表时，不需要专门再从网络端获取相关词；当在搜索框中输入文字时需要显示相关词列表 */
	public boolean skipSearch = false;

	/** 是否能够加载下页商品数据，是则为true */
	public boolean canLoadMore = true;

	/** 当前所在页 */
	public int pageNo;

	/** 搜索关键字 */
	public String searchKeyword;

	/**
	 * Shown only while the search box holds text; onTextChanged switches it between VISIBLE and
	 * GONE.
	 */
	public LinearLayout clearButton;

	public LinearLayout searchLayout;
	public LinearLayout resultLayout;

	public EditText searchEdit;
	public TagFlowLayout tagLayout;
	public ListView historyList;
	public ListView resultList;

	public ImageView resultImage;
	public TextView resultText;

	public SearchHistoryAdapter historyAdapter;
	public GoodsAttentionAdapter resultAdapter;

	public LinearLayout backButton;

	/** 商品位置列表 */
	public LinearLayout goodsLayout;

	/** 没有找到相关商品空白提示页面 */
	public LinearLayout emptyLayout;

	/**
	 * Source of the saved search history list; it is assigned in initData, so showSearchHistory
	 * and onTextChanged need initData to have run.
	 */
	private PrefsManager prefsManager;
	/** 数据访问类 */
	private RequestManager requestManager;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_search);
		noTitleBar = true;
		translucentStatus = true;
	}

	@Override
	public void initViews() {
		clearButton = (LinearLayout) findViewById(R.id.ll_clear_search);

		emptyLayout = (LinearLayout) findViewById(R.id.ll_search_empty);

		goodsLayout = (LinearLayout) findViewById(R.id.ll_goods_search);

		backButton = (LinearLayout) findViewById(R.id.ll_search_back);

		searchLayout = (LinearLayout) findViewById(R.id.ll_search);

		resultLayout = (LinearLayout) findViewById(R.id.ll_result_data);

		searchEdit = (EditText) findViewById(R.id.et_search);

		historyList = (ListView) findViewById(R.id.lv_search_history);

		resultList = (ListView) findViewById(R.id.lv_goods_search_result);

		tagLayout = (TagFlowLayout) findViewById(R.id.fl_label);

		resultImage = (ImageView) findViewById(R.id.iv_result_img);

		resultText = (TextView) findViewById(R.id.tv_result_text);

		// The header occupies position 0 of resultList, which is why onItemClick subtracts one
		// before reading resultAdapter.
		View header = getLayoutInflater().inflate(R.layout.search_success_item_header,
				historyList, false);
		AutoUtils.autoSize(header);
		resultList.addHeaderView(header);

		// When opened with a "q" extra, the activity searches that keyword straight away and hides
		// the keyboard, using requestManager and pageNo as they stand at this point.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			searchKeyword = extras.getString("q");
			searchEdit.setText(searchKeyword);
			requestManager.search(this, new SearchRequest(searchKeyword, pageNo));
			KeyboardHelper.hideKeyboard(context);
		}
		// Without a network connection, warn and fall back to the locally saved history, which
		// needs prefsManager to be set already.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToastResId(R.string.network_error);
			showSearchHistory();
		}
	}

	/**
	 * 根据热门搜索词列表显示该视图
	 *
	 * @param tags 热门搜索词列表
	 */
	private void showHistoryTags(final List<String> tags) {
		// Each tag view is inflated fresh and filled from the same tags list the click handler
		// reads, so a tag's position matches its text.
		tagLayout.setAdapter(new TagAdapter(tags) {

			@Override
			public View getView(FlowLayout parent, int position, Object o) {
				TextView tv = (TextView)
						getLayoutInflater().inflate(
								R.layout.tag_search_item,
								tagLayout, false);
				tv.setText(tags.get(position));

				// 使用autolayout新方法对tv进行自适应
				AutoUtils.auto(tv);

				return tv;
			}

		});

		// 标签点击事件响应
		tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// 设置响应标签
				skipSearch = true;
				// skipSearch is raised before setText because setText fires onTextChanged, which
				// would otherwise send a blurSearch for the chosen tag.
				searchKeyword = tags.get(position);
				searchEdit.setText(searchKeyword);
				// Puts the cursor after the last character of the tag text.
				searchEdit.setSelection(searchKeyword.length());
				// 开始搜索
				RequestManager.getInstance().search(SearchActivity.this, new
						SearchRequest(searchKeyword, (pageNo = 1)));
				// Returning true consumes the tag click.
				return true;
			}

		});
	}

	/**
	 * 显示相关搜索列表及图片信息
	 *
	 * @param tags    热门历史搜索词列表
	 * @param resId   标识样式
	 * @param message 提示文字
	 */
	public void showResult(List<String> tags, int resId, String message) {
		showView(resultLayout);

		resultImage.setImageResource(resId);
		resultText.setText(message);

		// Old tag views are cleared before the new adapter is set.
		tagLayout.removeAllViews();
		showHistoryTags(tags);
	}

	@Override
	public void initListeners() {
		clearButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnClickListener(this);
		searchEdit.setOnEditorActionListener(this);
		historyList.setOnItemClickListener(this);
		resultList.setOnItemClickListener(this);
		resultList.setOnScrollListener(this);
		backButton.setOnClickListener(this);
		resultList.setOnTouchListener(this);
		historyList.setOnTouchListener(this);
	}

	@Override
	public void initData() {
		prefsManager = PrefsManager.getInstance(this);
		requestManager = RequestManager.getInstance();
		requestManager.getHotSearch(this);
		// pageNo starts at 1. Scrolling increments it, and tag, history, IME and search-button
		// searches reset it.
		pageNo = 1;
	}

	/**
	 * 当列表被按下时，隐藏键盘
	 *
	 * @param v     当前的视图组件 {@link View}
	 * @param event 触发的事件所携带的信息 {@link MotionEvent}
	 *
	 * @return 始终返回false，不消费该事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 按下时隐藏键盘
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			KeyboardHelper.hideKeyboard(context);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Tapping the search box reopens the history panel, but showSearchHistory only does so
		// when the box is empty and saved history exists.
		switch (v.getId()) {
			case R.id.ll_search_back:
				finish();
				break;

			case R.id.et_search:
				showSearchHistory();
				break;

			// 执行清空搜索文字动作
			case R.id.ll_clear_search:
				searchEdit.setText("");
				break;

			// 获取到搜索文字，开始执行搜索
			// 并隐藏键盘
			case R.id.ll_search:
				searchKeyword = searchEdit.getText().toString();
				// An empty box shows a toast and returns without sending a request or hiding the
				// keyboard.
				if (TextUtils.isEmpty(searchKeyword)) {
					showToast("搜索商品不能为空");
					return;
				}
				requestManager.
						search(SearchActivity.this, new SearchRequest(searchKeyword, (pageNo = 1)));
				KeyboardHelper.hideKeyboard(context);
				break;
			default:
				break;
		}
	}

	/**
	 * 如果搜索历史列表存在且搜索框为空，则显示历史列表
	 */
	public void showSearchHistory() {
		List<String> list = prefsManager.getSearchList();
		// 在文字编辑，取值
		searchKeyword = searchEdit.getText().toString();
		// Nothing changes when the saved list is empty or null or when the box has text;
		// searchKeyword is still overwritten with the box text either way.
		if (!CollectionUtils.isEmpty(list)
				&& TextUtils.isEmpty(searchKeyword)) {
			showView(resultLayout);
			showResult(list, R.mipmap.history, "最近搜索");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * 文本正在变化动作在此处理
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole box rather than s. An empty box hides the clear button and shows the
		// history panel; any text asks for suggestions instead.
		searchKeyword = searchEdit.getText().toString();
		LogUtils.logInfo("searchText:" + searchKeyword);
		if (TextUtils.isEmpty(searchKeyword)) {
			clearButton.setVisibility(View.GONE);
			List<String> list = prefsManager.getSearchList();
			// 显示历史搜索列表
			if (!CollectionUtils.isEmpty(list)) {
				showResult(list, R.mipmap.history, "最近搜索");
			}
			// resultLayout is shown even when the saved list is empty, in which case its tags are
			// not refreshed.
			showView(resultLayout);
		} else {
			// 如果是用户在操作搜索框
			if (!skipSearch) {
				// blurSearch runs on every change while skipSearch is false; tag and history picks
				// set skipSearch so their setText does not trigger it.
				requestManager.blurSearch(this, searchKeyword);
			}
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 软键盘事件处理（搜索按钮动作处理）
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME search action triggers a search. Like the search button it starts at page
		// 1, and returning false keeps the default editor handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 执行搜索动作
			searchKeyword = searchEdit.getText().toString();
			requestManager.search(this, new SearchRequest(searchKeyword, (pageNo = 1)));
		}
		return false;
	}

	/**
	 * 显示指定UI
	 *
	 * @param v 需要显示的组件hierarchy
	 */
	public void showView(View v) {
		// At most one of the four panels ends up VISIBLE, matched by view id; null hides all four,
		// and a view whose id matches none leaves visibility untouched. Example:
		// showView(goodsLayout) shows the goods panel and hides the history, result and empty
		// panels.
		if (v == null) {
			goodsLayout.setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);
		} else if (v.getId() == goodsLayout.getId()) {
			goodsLayout.setVisibility(View.VISIBLE);
			historyList.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);

		} else if (v.getId() == historyList.getId()) {
			goodsLayout.setVisibility(View.GONE);
			historyList.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.GONE);

		} else if (v.getId() == resultLayout.getId()) {
			goodsLayout.setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);

		} else if (v.getId() == emptyLayout.getId()) {
			goodsLayout.setVisibility(View.GONE);
			historyList.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lists share this listener, so the parent id decides which branch runs.
		if (parent.getId() == historyList.getId()) {
			KeyboardHelper.hideKeyboard(context);

			skipSearch = true;
			// Position is used directly here because historyList has no header view, unlike
			// resultList.
			searchKeyword = (String) historyAdapter.getItem(position);
			searchEdit.setText(searchKeyword);
			searchEdit.setSelection(searchKeyword.length());
			// 更新UI显示
			showView(goodsLayout);
			// 开始搜索
			requestManager.
					search(SearchActivity.this, new SearchRequest(searchKeyword, (pageNo = 1)));

		} else if (position > 0) { // 搜索结果列表中的商品列表响应; position 0 is the header
			Intent intent = new Intent(context, GoodsItem2Activity.class);
			// Example: tapping position 3 reads resultAdapter item 2, and its numeric skuId is
			// passed on as a string extra.
			SearchGoodsResponse goodsResponse = ((SearchGoodsResponse)
					resultAdapter.getItem(position - 1));
			intent.putExtra("skuId", Integer.toString(goodsResponse.getSkuId()));
			context.startActivity(intent);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 判断，如果滚动已经停止且listview的最有一个项目被绘制则去下载更多内容。
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
				view.getLastVisiblePosition()
						== (view.getCount() - 1) && canLoadMore) {
			// canLoadMore is cleared before the request so that further idle events at the bottom
			// do not send again until it is set back to true. getCount includes the header, so the
			// check fires once the last goods row is visible. Example: pageNo 1 becomes 2, and
			// page 2 is requested for the current searchKeyword.
			canLoadMore = false;
			requestManager.
					search(this, new SearchRequest(searchKeyword, ++pageNo));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
			totalItemCount) {
	}
}
