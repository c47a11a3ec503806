package com.tallevia.manhattan.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.SearchActivity;
import com.tallevia.manhattan.adapter.GoodsAttentionAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.SearchGoodsResponse;
import com.tallevia.manhattan.helper.KeyboardHelper;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;
import com.tallevia.manhattan.tools.PrefsManager;

import java.util.List;

import org.xutils.common.Callback;

/**
 * Description:搜索模块相关回调
 */
public class SearchGoodsCallback implements Callback.CommonCallback<String> {

    private SearchActivity searchActivity;

    /**
     * This is static, so every instance shares it and it outlives each request. It holds the
     * keyword of the last non-empty result.
     */
    private static String lastKeyword;

    public SearchGoodsCallback(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("加载商品列表的回调result:" + result);
        Gson gson = new Gson();
        BaseResponse<List<SearchGoodsResponse>> response = gson.fromJson(result, new TypeToken<BaseResponse<List<SearchGoodsResponse>>>() {
        }.getType());
        // This is set before the code check, so loading more is re-enabled even after a non-200
        // response.
        searchActivity.canLoadMore = true;
        if (response.getCode() == 200) {
            KeyboardHelper.hideKeyboard(searchActivity);
            List<SearchGoodsResponse> goods = response.getData();
            searchActivity.skipSearch = false;
            // An empty result shows the empty layout only for a new keyword. An empty page for the
            // same keyword keeps the current list.
            if (CollectionUtils.isEmpty(goods) && !TextUtils.equals(lastKeyword, searchActivity.searchKeyword)) {
                searchActivity.showView(searchActivity.emptyLayout);
            } else if (CollectionUtils.isEmpty(goods) && searchActivity.resultAdapter != null) {
                //已有列表且没有更多数据时不做处理
            }


            if (!CollectionUtils.isEmpty(goods)) {
                //有搜索数据之后保存到本地
                PrefsManager.getInstance(searchActivity).addSearchKeyword(searchActivity.searchKeyword);
                //显示搜索到商品
                searchActivity.showView(searchActivity.goodsLayout);
                if (searchActivity.resultAdapter == null) {
                    searchActivity.resultAdapter = new GoodsAttentionAdapter(
                            searchActivity, goods);
                    searchActivity.resultList.setAdapter(searchActivity.resultAdapter);
                } else {
                    // A response is appended only when the keyword is unchanged and pageNo is not
                    // 1. For example, the same keyword on page 2 appends. Anything else, a new
                    // search for the same keyword included, replaces the list and scrolls to the top.
                    if (searchActivity.pageNo != 1
                            && TextUtils.equals(searchActivity.searchKeyword, lastKeyword)) {
                        //只有搜索关键字相同才能直接添加到尾部
                        searchActivity.resultAdapter.addItems(goods);
                    } else {
                        //还原到第一个
                        searchActivity.resultAdapter.setItems(goods);
                        searchActivity.resultList.setSelection(0);
                    }
                }

                // This is updated only after non-empty results.
                lastKeyword = searchActivity.searchKeyword;
            }

        } else {
            searchActivity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // A later page that failed is asked for again by the next scroll.
        if (searchActivity.pageNo > 1) {
            searchActivity.pageNo--;
        }
        searchActivity.canLoadMore = true;
        // Any error while the network is available is shown as a server error.
        if (NetworkUtils.isNetworkAvailable(searchActivity)) {
            searchActivity.showToast("服务器出现异常");
        } else {
            searchActivity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
    }
}
