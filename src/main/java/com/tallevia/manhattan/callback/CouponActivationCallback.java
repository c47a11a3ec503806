/*
 * Handles the server reply to a coupon-activation request for CouponActivity. The JSON body is
 * parsed as a BaseResponse wrapping ActivationCouponResponse. On code 200 the activated coupon is
 * copied into a CouponResponse and added to the activity's coupon list. Other codes show the
 * server's message, and request failures show a server-error or network-error toast depending on
 * connectivity.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.CouponActivity;
import com.tallevia.manhattan.adapter.CouponListAdapter;
import com.tallevia.manhattan.bean.response.ActivationCouponResponse;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.CouponResponse;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class CouponActivationCallback implements Callback.CommonCallback<String> {

    private CouponActivity activity;

    public CouponActivationCallback(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        // Gson needs the anonymous TypeToken subclass to keep the generic argument; parsing with
        // BaseResponse.class alone would leave data untyped.
        BaseResponse<ActivationCouponResponse> response = new Gson().fromJson(result, new TypeToken<BaseResponse<ActivationCouponResponse>>() {}.getType());
        if (response.getCode() == 200) {
            activity.showToast("激活成功");
            ActivationCouponResponse data = response.getData();

            // Only these six fields are copied across; every other CouponResponse field keeps its
            // default value.
            CouponResponse coupon = new CouponResponse();
            coupon.setCode(data.getCode());
            coupon.setBookValue(data.getBookValue());
            coupon.setEventId(data.getEventId());
            coupon.setName(data.getName());
            coupon.setUseRule(data.getUseRule());
            coupon.setExpirationTime(data.getExpirationTime());

            // The first activated coupon creates the adapter with a one-item list and attaches it
            // to couponList; later coupons are appended through addCoupon.
            if (activity.couponAdapter == null) {
                List<CouponResponse> list = new ArrayList<>();
                list.add(coupon);

                activity.couponAdapter = new CouponListAdapter(activity, list);
                activity.couponList.setAdapter(activity.couponAdapter);
            } else {
                activity.couponAdapter.addCoupon(coupon);
            }

        } else {
            activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Connectivity decides the message: with a network the failure is reported as a server
        // fault, without one the network_error string resource is shown.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast("服务器出现异常");
        } else {
            activity.showToastResId(R.string.network_error);
        }
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
