/*
 * Lists the goods in one full-reduction promotion, named by the eventId extra, 20 per page. The
 * next page is fetched when the list settles at its last row. initData must run first, because it
 * sets the page counter to 1 and the request manager that initViews uses. The right-hand title
 * image opens the cart.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.FullReduceGoodsAdapter;
import com.tallevia.manhattan.bean.request.FullReduceGoodsListRequest;
import com.tallevia.manhattan.helper.RequestManager;

/**
 * @desc: 满减优惠
 */

public class FullReduceGoodsListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    public TextView fullReduceTitleText;
    public ListView listView;
    public int pageNumber;
    public FullReduceGoodsAdapter adapter;
    private RequestManager requestManager;
    /**
     * Fixed page size sent with every list request.
     */
    private final int pageSize = 20;
    /**
     * Cleared before each load-more request, so repeated idle events at the bottom do not fire
     * duplicates. It must be set true again before another page can be requested; this class only
     * clears it.
     */
    public boolean canLoadMore = true;
    private String eventId;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_full_reduce_goods_list);
    }

    @Override
    public void initViews() {
        hasLoading = true;
        super.setTitleText("满减优惠");
        fullReduceTitleText = (TextView) findViewById(R.id.tv_full_reduce);
        listView = (ListView) findViewById(R.id.lv_goods_list);

        Bundle extras = getIntent().getExtras();
        // Without extras nothing is requested and the list stays empty.
        if (extras != null) {
            eventId = extras.getString("eventId");
            fullReduceTitleText.setText(extras.getString("fullReduceTitle"));
            // requestManager and pageNumber are assigned in initData, so this requires initData to
            // have run before initViews. The first request asks for page 1 with pageSize 20.
            requestManager.getCartInfo(cartNumText);
            requestManager.getFullReduceGoodsList(this, new FullReduceGoodsListRequest(eventId, pageNumber, pageSize));
        }
    }

    @Override
    public void initListeners() {
        rightImageLayout.setOnClickListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void initData() {
        showRightImage = true;
        pageNumber = 1;
        requestManager = RequestManager.getInstance();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so base-class handling still applies before the cart shortcut.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_right_image:
                openActivity(CartActivity.class);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only an idle list whose last visible position is the final item triggers loading; for
        // example, 20 rows with row 19 visible qualifies.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (canLoadMore) {
                canLoadMore = false;
                // The pre-increment sends the next page number, so the first load-more asks for
                // page 2 after the initial page 1.
                requestManager.getFullReduceGoodsList(this, new FullReduceGoodsListRequest(eventId, ++pageNumber, pageSize));
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }
}
