/*
 * Paged list of sub-venues with pull-to-refresh and load-more, ten per page. initData fetches page
 * 1 as soon as the request manager exists. Scrolling to the last row while idle asks for the next
 * page, and pulling from the top starts again at page 1. Tapping a row opens RoomActivity with
 * that row's event name and id.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.StrategyAdapter;
import com.tallevia.manhattan.bean.request.RoomListRequest;
import com.tallevia.manhattan.helper.RequestManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 分会场列表
 */
public class RoomListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PtrHandler {

    /**
     * 数据加载
     */
    private RequestManager requestManager;
    /**
     * 页数
     */
    public int page;
    /**
     * 每页数量
     */
    private final int pageSize = 10;
    /**
     * 数据加载
     */
    public boolean loading = true;
    public PtrClassicFrameLayout refreshLayout;
    /**
     * 列表
     */
    public ListView listView;
    /**
     * 分会场适配
     */
    public StrategyAdapter strategyAdapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_room_list);
    }

    @Override
    public void initViews() {
        super.setTitleText("分会场");
        hasLoading = true;
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pfl_room_list);
        refreshParentView = getLayoutInflater().inflate(R.layout.refresh_anim_head, null);
        refreshLayout.setHeaderView(refreshParentView);
        listView = (ListView) findViewById(R.id.lv_room_list);
    }

    @Override
    public void initListeners() {
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        refreshLayout.setPtrHandler(this);
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
        // The assignment page = 1 both resets the counter and supplies the page number of this
        // first request.
        requestManager.getRoomList(this, new RoomListRequest(page = 1, pageSize));
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 上拉加载
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && absListView.getLastVisiblePosition() == absListView.getCount() - 1 && loading) {
            // Clearing the gate first stops more idle events at the bottom from requesting again;
            // ++page increments before use, so after page 1 this asks for page 2.
            loading = false;
            requestManager.getRoomList(this, new RoomListRequest(++page, pageSize));
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position reads the event name and id from strategyAdapter, which this class
        // does not assign.
        String eventName = strategyAdapter.getStrategies().get(i).getEventName();
        int eventId = strategyAdapter.getStrategies().get(i).getId();
        Intent intent = createIntent(RoomActivity.class);
        intent.putExtra("eventName", eventName);
        intent.putExtra("eventId", eventId);
        startActivity(intent);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // A pull starts a refresh only when listView is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Resets paging and reloads the first page of ten.
        requestManager.getRoomList(this, new RoomListRequest(page = 1, pageSize));
    }
}
