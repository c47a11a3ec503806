/*
 * Parses the coupon list and serves two screens. On CouponActivity it fills or refreshes the list
 * adapter and stores the coupon count in PrefsManager. On any other activity, which is taken to be
 * MainActivity, it shows the Me fragment's coupon dot only when the server returns more coupons
 * than the stored count. The stored count marks coupons as seen: opening the coupon screen raises
 * it to the current size, so a later check from the main screen hides the dot until new coupons
 * arrive.
 */
package com.tallevia.manhattan.callback;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.activity.CouponActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.adapter.CouponListAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.CouponResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.PrefsManager;

import java.util.List;

import org.xutils.common.Callback;

/**
 * 优惠券回调类
 */
public class CouponListCallback implements Callback.CommonCallback<String> {

    private Activity activity;

    public CouponListCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("coupon result:" + result);

        PrefsManager prefsManager = PrefsManager.getInstance(activity);
        // The TypeToken keeps the generic List<CouponResponse> type, so Gson builds CouponResponse
        // objects for the entries.
        BaseResponse<List<CouponResponse>> response = new Gson().fromJson(result, new TypeToken<BaseResponse<List<CouponResponse>>>() {}.getType());
        if (response.getCode() == 200) {
            List<CouponResponse> coupons = response.getData();

            if (activity instanceof CouponActivity) {
                CouponActivity couponActivity = (CouponActivity) activity;

                if (CollectionUtils.isNotEmpty(coupons)) {
                    // The adapter is created and attached to the list only once; later replies
                    // just swap its data.
                    if (couponActivity.couponAdapter == null) {
                        couponActivity.couponAdapter = new CouponListAdapter(activity, coupons);
                        couponActivity.couponList.setAdapter(couponActivity.couponAdapter);
                    } else {
                        couponActivity.couponAdapter.setCoupons(coupons);
                    }

                    /**
                     * 缓存优惠券的总数到SharePrefs中,保存的总数和从网络拿到的
                     * 总数比较,返回数目大于存储数目时更新提示标记
                     */
                    if (coupons.size() > prefsManager.getCouponCount()) {
                        // Example: with a stored count of 3, a reply of 5 coupons clears the show
                        // flag, and the next line then stores 5.
                        prefsManager.setShowCouponPoint(false);
                    }

                    // The count is written only when the list is non-empty, so an empty reply
                    // keeps the previous count.
                    PrefsManager.getInstance(activity).setCouponCount(coupons.size());
                }
            } else {
                MainActivity mainActivity = (MainActivity)activity;
                // Example: with a stored count of 2, three coupons give VISIBLE and two or fewer
                // give GONE. The count is not written here, so the dot stays until the coupon
                // screen updates it.
                mainActivity.getMeFragment().couponPoint.setVisibility(coupons.size() > prefsManager.getCouponCount() ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
