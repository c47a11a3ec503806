/*
 * Receives paged hot-goods lists for HotFragment and merges them into the fragment's list view.
 * Each success first ends pull-to-refresh, hides the loading and no-network views and marks the
 * fragment initialized, and only then parses the reply. The static lastSortField and lastSortOrder
 * remember the sort of the last non-empty page handled by any instance. Comparing them with the
 * fragment's sortField, sortOrder and pageNo decides whether a page is appended or replaces the
 * list. Connectivity failures show the no-network page only if no list was ever received.
 */
package com.tallevia.manhattan.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.HotGoodsPraiseAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.fragment.HotFragment;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.xutils.common.Callback;

public class HotGoodsCallback implements Callback.CommonCallback<String> {

    private HotFragment fragment;
    /**
     * Static so the values survive across callback instances, one per request; both are updated
     * only after a non-empty page.
     */
    private static String lastSortField;
    private static String lastSortOrder;

    public HotGoodsCallback(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("hot result:" + result);
        // Refresh and loading end before the code is checked, so the spinner stops for failure
        // codes too.
        fragment.refreshLayout.refreshComplete();
        fragment.hideLoading();
        fragment.hideNoNetwork();
        fragment.initialized = true;

        BaseResponse<List<HotGoodsResponse>> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<List<HotGoodsResponse>>>() {}.getType());
        // 正常数据
        if (response.getCode() == 200) {
            fragment.hotGoodsList = response.getData();

            fragment.hasLoadedData = true;

            // 还有更多可以加载的数据 (an empty page leaves the list as it is)
            if (CollectionUtils.isNotEmpty(response.getData())) {

                // 没有Adapter，新建一个，并保存列表数据
                if (fragment.hotGoodsAdapter == null) {
                    fragment.hotGoodsAdapter = new HotGoodsPraiseAdapter(fragment.activity, response.getData());
                    fragment.goodsListView.setAdapter(fragment.hotGoodsAdapter);
                    fragment.hotGoodsList = response.getData();
                } else {    // 已经有Adapter，替换item数据和列表数据
                    // 排序不变，页码不是1，即加载下一页
                    if (TextUtils.equals(fragment.sortField, lastSortField)
                            && fragment.pageNo != 1) {
                        fragment.hotGoodsAdapter.addItems(response.getData());
                        fragment.hotGoodsList = fragment.hotGoodsAdapter.getItems();

                    } else {    // 排序变化或第1页，恢复焦点和替换列表数据
                        fragment.hotGoodsAdapter.setItems(response.getData());
                        fragment.hotGoodsList = response.getData();
                        // The selection reset is posted to the view's message queue, so it runs
                        // after this callback returns.
                        fragment.goodsListView.post(new Runnable() {
                            @Override
                            public void run() {
                                fragment.goodsListView.setSelection(0);
                            }
                        });
                    }
                }

                // 如果是价格排序，顺序变化，替换列表数据
                if (TextUtils.equals(fragment.sortField, "price")
                        && !TextUtils.equals(fragment.sortOrder, lastSortOrder)) {
                    fragment.hotGoodsAdapter.setItems(response.getData());
                    fragment.goodsListView.post(new Runnable() {
                        @Override
                        public void run() {
                            fragment.goodsListView.setSelection(0);
                        }
                    });
                }

                // 更新变量
                lastSortField = fragment.sortField;
                lastSortOrder = fragment.sortOrder;
            }

        } else {    // 其他状态

            // Non-200 codes leave the adapter untouched and only show the server's message.
            fragment.activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        LogUtils.logInfo("Hot onError");
        fragment.hideLoading();
        fragment.refreshLayout.refreshComplete();

        // 无网络或者超时
        if (!NetworkUtils.isNetworkAvailable(fragment.activity)
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {

            // 如果从来没有获取到数据，显示无网络状态页
            if (fragment.hotGoodsList == null) {
                fragment.showNoNetwork();
            } else {    // 已经获取到过数据，显示网络错误提示
                Toast.makeText(fragment.activity, fragment.activity.getString(R.string.network_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
