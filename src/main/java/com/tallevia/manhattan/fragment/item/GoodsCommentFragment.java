/*
 * Shows the rates of the activity's current sku in a list that supports pull-to-refresh and scroll
 * paging. loadComments resets the count text and the list, then requests page 1; if the view is
 * not built yet, it only sets pendingLoad, and onCreateView sends the load later. requestRates
 * records pageNo and passes this fragment to RequestManager with activity.skuId, so the activity
 * must be attached before any request is sent. rateAdapter and loaded are never set here; the rate
 * reply fills them.
 */
package com.tallevia.manhattan.fragment.item;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.adapter.RateAdapter;
import com.tallevia.manhattan.bean.request.GoodsRateRequest;
import com.tallevia.manhattan.fragment.AnimationFragment;
import com.tallevia.manhattan.helper.RequestManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Page 3 of GoodsItem2Activity ("评价"): the goods' rates, paged by scrolling, refreshed by pulling.
 * GoodsInfoCallback calls loadComments once the goods are known; GoodsRateCallback fills the list.
 */
public class GoodsCommentFragment extends AnimationFragment implements AbsListView.OnScrollListener, PtrHandler {

	public PtrClassicFrameLayout refreshLayout;
	public ListView listView;
	public TextView rateCountText;
	/**
	 * Null means no page has arrived for the current goods, and while it is null the paging check
	 * does nothing.
	 */
	public RateAdapter rateAdapter;
	public GoodsItem2Activity activity;
	/**
	 * Set by the first 200 reply.
	 */
	public boolean loaded;
	/**
	 * Page last requested; it is set before its request is sent.
	 */
	public int pageNo;
	private final int pageSize = 10;
	/**
	 * loadComments came before the view existed; onCreateView sends it then.
	 */
	private boolean pendingLoad;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Only GoodsItem2Activity may host this fragment, because the cast throws for any other
		// host.
		activity = (GoodsItem2Activity) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_goods_comment, null);
		refreshLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.pfl_goods_comment);
		// refreshContainer must be set before onViewCreated, which looks up its refresh image.
		refreshLayout.setHeaderView(refreshContainer = inflater.inflate(R.layout.refresh_anim_head, null));
		listView = (ListView) contentView.findViewById(R.id.lv_goods_comment);
		listView.setEmptyView(contentView.findViewById(R.id.tv_empty_comment));
		rateCountText = (TextView) contentView.findViewById(R.id.tv_rate_count);
		listView.setOnScrollListener(this);
		refreshLayout.setPtrHandler(this);
		// A rebuilt view starts without an adapter, so rates from an old view never count toward
		// paging.
		rateAdapter = null;
		if (pendingLoad) {
			pendingLoad = false;
			loadComments();
		}
		return contentView;
	}

	/**
	 * 加载第一页评价
	 */
	public void loadComments() {
		if (contentView == null) {
			pendingLoad = true;
			return;
		}
		// Other goods (after a spec switch) start from no rates and count.
		rateCountText.setText("(0)");
		// Clearing the adapter also stops paging until the page 1 reply supplies a new one.
		listView.setAdapter(rateAdapter = null);
		requestRates(1);
	}

	private void requestRates(int page) {
		pageNo = page;
		RequestManager.getInstance().getGoodsRate(this, new GoodsRateRequest(activity.skuId, pageNo));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a full list asks for the next page; it grows only when that page arrives, so repeated
		// idle events at the bottom send no duplicate request.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& rateAdapter != null && rateAdapter.getCount() >= pageNo * pageSize) {
			// For example, after page 2 with 20 rates, 20 >= 2*10, so page 3 is requested; with 15
			// rates the list is treated as complete.
			requestRates(pageNo + 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Pull-down starts only when listView itself is at its top; the content view passed in is
		// not used for the check.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// A refresh reloads page 1 but, unlike loadComments, leaves the count text and the adapter
		// as they are.
		requestRates(1);
	}
}
