/*
 * Shows subjects in a grid that can be pulled down to refresh and scrolled to load more, with each
 * page requested as PAGE_SIZE items from RequestManager. initData loads page 1, a pull to refresh
 * reloads page 1, and reaching the grid's end while idle asks for the next page when canLoadMore
 * allows it. Tapping a subject opens SubjectDetailActivity with its id as a string extra.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.StrategySpecialAdapter;
import com.tallevia.manhattan.bean.request.SubjectListFromActivityRequest;
import com.tallevia.manhattan.helper.RequestManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 专题列表页面
 */
public class SubjectListActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PtrHandler {

    public GridView gridView;

    public int pageNo;

    /**
     * Every request in this class asks for 20 items per page.
     */
    private final int PAGE_SIZE = 20;

    private RequestManager requestManager;

    public StrategySpecialAdapter subjectAdapter;

    public PtrClassicFrameLayout refreshLayout;

    public boolean canLoadMore = true;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_subject_list);
    }

    @Override
    public void initViews() {
        super.setTitleText("专题");
        hasLoading = true;
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pfl_subject_list);
        // The refresh header is inflated without a parent and handed to the pull-to-refresh
        // layout.
        refreshParentView = getLayoutInflater().inflate(R.layout.refresh_anim_head, null);
        refreshLayout.setHeaderView(refreshParentView);

        gridView = (GridView) findViewById(R.id.gv_subject_list);
    }

    @Override
    public void initListeners() {
        gridView.setOnScrollListener(this);
        gridView.setOnItemClickListener(this);
        refreshLayout.setPtrHandler(this);
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
        requestManager.getSubjectListFromActivity(this, new SubjectListFromActivityRequest
                (pageNo = 1,
                        PAGE_SIZE));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has no header, so the tapped position indexes the adapter's strategy list
        // directly.
        int subjectId = subjectAdapter.getStrategies().get(position).getId();

        Intent intent = createIntent(SubjectDetailActivity.class);
        intent.putExtra("id", Integer.toString(subjectId));
        startActivity(intent);
    }

    /**
     * 判断是否可以下拉刷新
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View
            header) {
        // Pull-down is allowed only when the library reports that gridView can be pulled; the
        // content argument is not checked.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
    }

    /**
     * 下拉刷新开始，重新加载第一页
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh resets pageNo to 1 and leaves canLoadMore as it is.
        requestManager.getSubjectListFromActivity(this, new SubjectListFromActivityRequest
                (pageNo = 1,
                        PAGE_SIZE));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 判断，如果滚动已经停止且listview的最有一个项目被绘制则去下载更多内容。
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view
                .getLastVisiblePosition
                        () == (view.getCount() - 1) && canLoadMore) {
            // Clearing canLoadMore first stops further idle events at the end from repeating the
            // request until it is set true again. Example: pageNo 1 becomes 2, and page 2 with a
            // page size of 20 is requested.
            canLoadMore = false;
            requestManager.getSubjectListFromActivity(this, new
                    SubjectListFromActivityRequest(++pageNo,
                    PAGE_SIZE));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }
}
