/*
 * Fills OrderConfirmActivity from the order-confirmation reply. On code 200 it picks the address
 * shown on top and lists the rest, and toggles the first-order and full-reduction rows. It binds
 * goods, collocation packages and coupons to their list views, preselects the first coupon, writes
 * the price texts and finishes with updatePriceDisplay. Code 590 opens LoginActivity and closes
 * this screen; any other code shows the message and closes the screen after a 300 ms pause. Each
 * adapter is created once per activity and refreshed with new data afterwards.
 */
package com.tallevia.manhattan.callback;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.OrderConfirmActivity;
import com.tallevia.manhattan.adapter.AddressAdapter;
import com.tallevia.manhattan.adapter.CouponAdapter;
import com.tallevia.manhattan.adapter.GiftPackageAdapter;
import com.tallevia.manhattan.adapter.GoodsListAdapter;
import com.tallevia.manhattan.bean.response.AddressResponse;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.OrderConfirmResponse;
import com.tallevia.manhattan.helper.OrderPriceHelper;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.DecimalUtils;
import com.tallevia.manhattan.tools.ListViewUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;

public class OrderConfirmCallback implements Callback.CommonCallback<String> {

    private OrderConfirmActivity activity;

    public OrderConfirmCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("result:" + result);
        BaseResponse<OrderConfirmResponse> response = new Gson().
                fromJson(result, new TypeToken<BaseResponse<OrderConfirmResponse>>() {}.getType());
        if (response.getCode() == 200) {
            activity.hideLoading();

            final OrderConfirmResponse data = response.getData();

            // 显示收货地址
            if (CollectionUtils.isEmpty(data.getAddresseses())) {
                activity.addAddressLayout.setVisibility(View.VISIBLE);
                activity.addressRootLayout.setVisibility(View.GONE);
                activity.addressRootLayout.setVisibility(View.GONE);
            } else {
                activity.addAddressLayout.setVisibility(View.GONE);
                activity.addressRootLayout.setVisibility(View.VISIBLE);
                activity.addressRootLayout.setVisibility(View.VISIBLE);

                // Every address marked "1" is removed from the list and becomes selectedAddress,
                // so the last one wins if several are marked. addressList points to the same list,
                // so it ends up without them. Example: [A, B(default), C] gives selected B and
                // list [A, C].
                Iterator<AddressResponse> iterator = data.getAddresseses().iterator();
                while (iterator.hasNext()) {
                    AddressResponse address = iterator.next();
                    if (TextUtils.equals(address.getIsDefault(), "1")) {
                        activity.selectedAddress = address;

                        activity.addressList = data.getAddresseses();

                        iterator.remove();
                    }
                }

                // 没有默认地址，直接把第一个地址显示到顶部
                if (activity.selectedAddress == null) {
                    activity.selectedAddress = data.getAddresseses().get(0);

                    data.getAddresseses().remove(0);
                    activity.addressList = data.getAddresseses();
                }

                // The adapter gets the list without the selected address, which showAddress
                // displays separately.
                if (activity.addressAdapter == null) {
                    activity.addressAdapter = new AddressAdapter(activity, data.getAddresseses());
                    activity.addressListView.setAdapter(activity.addressAdapter);
                } else {
                    activity.addressAdapter.setAddresses(data.getAddresseses());
                }
                ListViewUtils.fitListHeight(activity.addressListView);

                activity.updateAddressFolding(false);
                activity.showAddress(activity.selectedAddress);
            }

            // 是否显示首次下单立减
            if (!data.getIsAppFisrstOrder()) {
                activity.firstPayLayout.setVisibility(View.GONE);
            } else {
                activity.firstPayLayout.setVisibility(View.VISIBLE);
            }

            // 是否显示满减
            if (DecimalUtils.isZero(data.getReduceTotal())) {
                activity.fullReduceLayout.setVisibility(View.GONE);
            } else {
                activity.fullReduceLayout.setVisibility(View.VISIBLE);
                activity.fullReduceFeeText.setText("¥" + data.getReduceTotal().toString());
            }

            // 显示商品
            if (activity.goodsAdapter == null) {
                activity.goodsAdapter = new GoodsListAdapter(activity, data);
                activity.goodsListView.setAdapter(activity.goodsAdapter);
            } else {
                activity.goodsAdapter.setOrderConfirm(data);
            }
            ListViewUtils.fitListHeight(activity.goodsListView);

            // 显示搭配商品
            if (!CollectionUtils.isEmpty(data.getCollocationPackageItems())) {
                if (activity.giftAdapter == null) {
                    activity.giftAdapter = new GiftPackageAdapter(activity, data.getCollocationPackageItems());
                    activity.collocationListView.setAdapter(activity.giftAdapter);
                } else {
                    activity.giftAdapter.setGiftPackages(data.getCollocationPackageItems());
                }
                ListViewUtils.fitListHeight(activity.collocationListView);
            }

            // 是否有优惠券可用
            if (CollectionUtils.isEmpty(data.getCouponsList())) {
                activity.couponImage.setVisibility(View.GONE);
                activity.couponListView.setVisibility(View.GONE);
                activity.couponText.setVisibility(View.GONE);
                activity.couponTitleText.setText("无");
                activity.couponApplied = false;

            } else {
                activity.couponApplied = true;

                List<OrderConfirmResponse.CouponsListBean> couponsList = data.getCouponsList();

                // A zero-value entry from zeroTwoPlaces is inserted at index 0 of the server's own
                // list, shifting real coupons up by one. Example: [X, Y] becomes [zero, X, Y], so
                // index 1 is X, the first server coupon, which is preselected and fills
                // couponText.
                OrderConfirmResponse.CouponsListBean bean = new OrderConfirmResponse.CouponsListBean();
                bean.setBookValue(DecimalUtils.zeroTwoPlaces());
                couponsList.add(0, bean);
                activity.couponList = couponsList;

                if (activity.couponAdapter == null) {
                    activity.couponAdapter = new CouponAdapter(activity, couponsList);
                    activity.couponListView.setAdapter(activity.couponAdapter);
                } else {
                    activity.couponAdapter.setCoupons(couponsList);
                }
                ListViewUtils.fitListHeight(activity.couponListView);

                // 显示默认优惠券金额
                activity.couponText.setText("¥" + couponsList.get(1).getBookValue().toString());
                // 默认使用第一个优惠券
                activity.selectedCoupon = couponsList.get(1);
                activity.selectedCouponId = couponsList.get(1).getId();
            }

            // 总额等文字显示
            activity.giftCardText.setText("¥" + data.getGiftcardCash().toString());
            activity.goodsFeeText.setText("¥" + OrderPriceHelper.getTotalAmount(data));
            activity.totalFeeText.setText(OrderPriceHelper.getTotalWithFreight(data));
            activity.needPayMoneyText.setText(OrderPriceHelper.getTotalWithFreight(data));
            activity.freightText.setText("¥" + OrderPriceHelper.getFreightText(data));

            activity.updatePriceDisplay(data);

        } else if (response.getCode() == 590) {
            activity.openActivity(LoginActivity.class);
            activity.finish();

        } else {
            activity.showToast(response.getMsg());

            // 等待300毫秒后关闭页面
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            activity.finish();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // The loading view is hidden on any failure, and connectivity picks the toast.
        activity.hideLoading();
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
