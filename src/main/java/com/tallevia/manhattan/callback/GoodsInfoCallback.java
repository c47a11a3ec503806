/*
 * Handles the xUtils response for a goods detail request and fills the hosting GoodsInfoFragment
 * and its activity with the item on code 200. It writes straight into fields of both objects, such
 * as skuId, goodsItem, soldOut, adapters and text views, so those fields are state shared between
 * this callback and the page. After filling the header part, it calls setupFragments and then
 * starts the detail and comment loads, so those two loads begin only after a successful detail
 * response. An error ends the loading view and shows a toast chosen by whether the network is
 * available.
 */
package com.tallevia.manhattan.callback;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.PreferentialActivityAdapter;
import com.tallevia.manhattan.adapter.RateAdapter;
import com.tallevia.manhattan.bean.item.PreferentialActivityBean;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.bean.response.status.ItemActivityTypeEnum;
import com.tallevia.manhattan.fragment.item.GoodsInfoFragment;
import com.tallevia.manhattan.helper.GoodsHelper;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.DecimalUtils;
import com.tallevia.manhattan.tools.GoodsDialogs;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 商品详情
 */
public class GoodsInfoCallback implements Callback.CommonCallback<String> {
    /**
     * Every handler reads this fragment's views and its activity as they stand when the response
     * arrives.
     */
    private GoodsInfoFragment fragment;
    public GoodsItemResponse data;

    public GoodsInfoCallback(GoodsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the full generic type, so Gson builds a
        // GoodsItemResponse inside the BaseResponse rather than a plain map.
        BaseResponse<GoodsItemResponse> response = gson.fromJson(result, new TypeToken<BaseResponse<GoodsItemResponse>>() {
        }.getType());
        // Any code other than 200 leaves the page unchanged and shows the server's message.
        fragment.hideLoading();
        if (response.getCode() == 200) {
            // Keeps two pages on each side of the current one alive in the activity's pager, so
            // the detail and comment pages keep their state once loaded.
            fragment.activity.viewPager.setOffscreenPageLimit(2);
            GoodsItemResponse data = response.getData();

            // 初始化必要的对象
            fragment.activity.skuId = data.getSkuId();
            // The activity and the fragment hold the same item object, so both read the same data.
            fragment.activity.goodsItem = data;
            fragment.goodsInfo = data;

            // 初始化选择商品的弹窗
            if (!fragment.activity.isFinishing() && fragment.dialog != null && fragment.loading) {
                // Replaces the fragment's dialog with one built for this item, but only while the
                // activity is not finishing, a dialog already exists and the loading flag is set.
                fragment.dialog = GoodsDialogs.showConfigDialog(fragment, data);
            }

            // 显示商品详情图片以及轮播广告
            fragment.showGoodsImages(data.getGoodsImagesDos());

            // 下架商品处理
            if (GoodsHelper.isSoldOut(data)) {
                // A sold-out item shows the empty layout, marks the activity sold out, disables
                // add to cart with a gray background and stops the banner; the else branch
                // reverses the first four of these.
                fragment.emptyGoodsLayout.setVisibility(View.VISIBLE);
                fragment.activity.soldOut = true;
                fragment.activity.addCartButton.setEnabled(false);
                fragment.activity.addCartButton.setBackgroundColor(fragment.getResources().getColor(R.color.gray_line));
                fragment.imageBanner.stopTurning();
            } else {
                fragment.emptyGoodsLayout.setVisibility(View.GONE);
                fragment.activity.soldOut = false;
                fragment.activity.addCartButton.setEnabled(true);
                fragment.activity.addCartButton.setBackgroundResource(R.drawable.selector_pay_btn_bg);
            }

            // 设置文本信息
            fragment.newPriceText.setText(TextUtils.isEmpty(data.getSpecialOfferPrice()) ? data.getCurrentPrice() : data.getSpecialOfferPrice());
            fragment.titleText.setText(data.getTitle());
            fragment.currentGoodsText.setText(GoodsHelper.buildSpecText(data, fragment.purchaseCount));
            fragment.oldPriceText.setText("市场价¥" + DecimalUtils.formatOrEmpty(data.getPrice()));
            fragment.commentCountText.setText("(" + data.getRateTotal() + ")");
            // The rate is shown as sent with a percent sign appended, so 98 becomes "98%"; further
            // down it is overwritten with 100% when the item has no rates.
            fragment.goodCommentText.setText(data.getSatisfiyEvaluateRate() + "%");

            // 显示活动信息
            List<PreferentialActivityBean> activities = new ArrayList<PreferentialActivityBean>();
            // The first-order entry is always first; gift, full-reduce and package entries follow
            // in that order only when their lists are non-empty, so the list holds one to four
            // entries.
            activities.add(new PreferentialActivityBean("首单", "首单满79元减10元", ItemActivityTypeEnum.FIRST_ORDER.getType()));
            if (CollectionUtils.isNotEmpty(data.getGiftSkuDos())) {
                activities.add(new PreferentialActivityBean("赠品", GoodsHelper.joinGiftSkuTitles(data.getGiftSkuDos()), ItemActivityTypeEnum.GIFT.getType()));
            }
            if (CollectionUtils.isNotEmpty(data.getReduceRules())) {
                activities.add(new PreferentialActivityBean("满减", GoodsHelper.joinReduceTitles(data.getReduceRules()), ItemActivityTypeEnum.FULL_REDUCE.getType()));
            }
            if (CollectionUtils.isNotEmpty(data.getCollocationPackageDos())) {
                activities.add(new PreferentialActivityBean("套餐", GoodsHelper.getMaxSavingText(data.getCollocationPackageDos()), ItemActivityTypeEnum.COLLOCATION.getType()));
            }
            // The adapter is created on the first response and fed the new list afterwards, so a
            // reload keeps the existing list view binding.
            if (fragment.activityAdapter == null) {
                fragment.activityAdapter = new PreferentialActivityAdapter(fragment.activity, activities);
                fragment.activityList.setAdapter(fragment.activityAdapter);
            } else {
                fragment.activityAdapter.setItems(activities);
            }

            // 显示评论信息
            if (CollectionUtils.isNotEmpty(data.getTcRates())) {
                if (fragment.commentAdapter == null) {
                    fragment.commentAdapter = new RateAdapter(fragment.activity, data.getTcRates());
                    fragment.commentList.setAdapter(fragment.commentAdapter);
                } else {
                    fragment.commentAdapter.setRates(data.getTcRates());
                }
            } else {
                // With no rates, the good-rate text is forced to 100% and the adapter is dropped,
                // so a later response with rates builds a new one.
                fragment.goodCommentText.setText("100%");
                fragment.commentAdapter = null;
                fragment.commentList.setAdapter(null);
            }

            // 显示推荐商品
            if (CollectionUtils.isNotEmpty(data.getRecommendDos())) {
                fragment.recommendLayout.setVisibility(View.VISIBLE);
                fragment.showRecommendGoods(data.getRecommendDos());
            } else {
                fragment.recommendLayout.setVisibility(View.GONE);
            }

            // Runs only on a 200 response, after skuId and goodsItem have been set on the
            // activity.
            fragment.setupFragments();
            fragment.activity.detailFragment.loadDetail();
            fragment.activity.commentFragment.loadComments();
        } else {
            fragment.activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The toast depends on connectivity when the error is handled, not on the type of the
        // exception.
        fragment.hideLoading();
        if (NetworkUtils.isNetworkAvailable(fragment.activity)) {
            fragment.activity.showToast("服务器出现异常");
        } else {
            fragment.activity.showToastResId(R.string.network_error);
        }
    }

    /**
     * Cancellation and finish need no handling here; the loading view is hidden in onSuccess and
     * onError.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
