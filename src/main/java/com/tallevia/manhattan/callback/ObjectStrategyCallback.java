/*
 * Routes goods-list replies to either ObjectStrategyActivity or SubjectDetailActivity; any caller
 * that isn't the former is cast to the latter. Both parse BaseResponse<StrategyResponse> and use
 * its hotVos list and event detail image. The object page compares its sort with the static
 * lastSortField and lastSortOrder to choose between appending and replacing. The subject page
 * compares its pageNo with the static lastSubjectPageNo. These statics outlive single callbacks
 * and activity instances, so each comparison is against the last reply handled for that page type.
 */
package com.tallevia.manhattan.callback;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.ObjectStrategyActivity;
import com.tallevia.manhattan.activity.SubjectDetailActivity;
import com.tallevia.manhattan.adapter.HotGoodsPraiseAdapter;
import com.tallevia.manhattan.adapter.SubjectGoodsAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.StrategyResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.GridViewUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import org.xutils.common.Callback;

/**
 * 处理单品页和专题详情页的商品数据响应
 */
public class ObjectStrategyCallback implements Callback.CommonCallback<String> {

    private BaseActivity activity;
    private static String lastSortField;
    private static String lastSortOrder;
    /**
     * Starts at 0, so a real page number never matches it on the first reply.
     */
    private static int lastSubjectPageNo = 0;

    public ObjectStrategyCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("ObjectStrategyCallBack: " + result);
        BaseResponse<StrategyResponse> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<StrategyResponse>>() {}.getType());
        if (response.getCode() == 200) {
            // Loading is hidden only on code 200; on other codes the loading view stays.
            activity.hideLoading();

            if (activity instanceof ObjectStrategyActivity) {   // 来自单品页

                ObjectStrategyActivity objectActivity = (ObjectStrategyActivity) activity;

                // Set back to true on every code-200 reply, including one with no goods.
                objectActivity.hasMorePages = true;

                // 已经加载完了全部数据
                if (CollectionUtils.isEmpty(response.getData().getHotVos())) {
                    LogUtils.logInfo("热门页没有获取到数据");

                } else {
                    objectActivity.titleImage.setImageURI(Uri.parse(
                            response.getData().getEventDetailImages()));

                    if (objectActivity.strategyAdapter == null) {
                        objectActivity.strategyAdapter = new HotGoodsPraiseAdapter(activity, response.getData().getHotVos());
                        objectActivity.goodsGrid.setAdapter(objectActivity.strategyAdapter);
                    } else {
                        // 排序不变，页码不是1，即加载下一页
                        if (TextUtils.equals(objectActivity.sortType, lastSortField)
                                && objectActivity.pageNumber != 1) {
                            objectActivity.strategyAdapter.addItems(response.getData().getHotVos());

                        } else {    // 排序变化或第1页，替换列表数据
                            objectActivity.strategyAdapter.setItems(response.getData().getHotVos());
                        }
                    }

                    // 如果是价格排序，顺序变化，替换列表数据
                    if (TextUtils.equals(objectActivity.sortType, "price")
                            && !TextUtils.equals(objectActivity.sortOrder, lastSortOrder)) {
                        objectActivity.strategyAdapter.setItems(response.getData().getHotVos());
                    }

                    // The grid height is refitted through GridViewUtils after every item change.
                    GridViewUtils.fitGridViewHeight(objectActivity.goodsGrid);

                    // 更新变量
                    lastSortField = objectActivity.sortType;
                    lastSortOrder = objectActivity.sortOrder;
                }

            } else {    // 来自专题详情页

                SubjectDetailActivity subjectActivity = (SubjectDetailActivity) activity;

                // Set true on every code-200 reply, whether or not the page had goods.
                subjectActivity.canLoadMore = true;

                subjectActivity.coverImage.setImageURI(Uri.parse(
                        response.getData().getEventDetailImages()));
                subjectActivity.titleText.setText(
                        response.getData().getDescription());
                // An empty page with an existing adapter adds the footer; execution then continues
                // and the empty list still reaches the adapter below.
                if (CollectionUtils.isEmpty(response.getData().getHotVos())
                        && subjectActivity.goodsAdapter != null) {
                    subjectActivity.addFooter();

                } else if (CollectionUtils.isEmpty(response.getData().getHotVos())
                        && subjectActivity.goodsAdapter == null) {

                }

                if (subjectActivity.goodsAdapter == null) {
                    subjectActivity.goodsAdapter = new SubjectGoodsAdapter(activity, response.getData().getHotVos());
                    subjectActivity.goodsList.setAdapter(subjectActivity.goodsAdapter);
                } else if (lastSubjectPageNo != subjectActivity.pageNo) {
                    subjectActivity.goodsAdapter.addGoods(response.getData().getHotVos());
                } else {
                    subjectActivity.goodsAdapter.setGoods(response.getData().getHotVos());
                }

                lastSubjectPageNo = subjectActivity.pageNo;
            }

        } else {
            activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast("服务器出现异常");
        } else {
            activity.showToast(activity.getString(R.string.network_error));
        }
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
