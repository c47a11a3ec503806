/*
 * Fills an order detail screen from the server's order detail reply. Any other calling screen is
 * cast to PayFailActivity and gets only the payment amount. onSuccess parses the reply and ends
 * the loading. On code 200 it copies the trade into OrderDetailActivity's fields and views:
 * receiver, goods total, time, number, pay type, status, fees and preferential sums. It also fills
 * two lists that split the order lines into main goods and gifts. formatAddress and
 * getGoodsTotalFee build two of those texts from the same reply. Errors end the loading and pick a
 * toast by network state.
 */
package com.tallevia.manhattan.callback;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.OrderDetailActivity;
import com.tallevia.manhattan.activity.PayFailActivity;
import com.tallevia.manhattan.adapter.GiftOrderAdapter;
import com.tallevia.manhattan.adapter.OrderDetailGoodsAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.OrderDetailResponse;
import com.tallevia.manhattan.bean.response.order.OrderDos;
import com.tallevia.manhattan.bean.response.order.TcOrderDo;
import com.tallevia.manhattan.bean.response.order.TcPreferentials;
import com.tallevia.manhattan.bean.response.order.TcTradeAddress;
import com.tallevia.manhattan.bean.response.status.PayTypeEnum;
import com.tallevia.manhattan.bean.response.status.PreferentialCardEnum;
import com.tallevia.manhattan.bean.response.status.TradeStatusEnum;
import com.tallevia.manhattan.helper.OrderHelper;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.DecimalUtils;
import com.tallevia.manhattan.tools.ListViewUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;
import com.tallevia.manhattan.tools.TimeUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class OrderDetailCallback implements Callback.CommonCallback<String> {

	/**
	 * Either an OrderDetailActivity or, going by the cast in onSuccess, a PayFailActivity.
	 */
	private BaseActivity activity;

	public OrderDetailCallback(BaseActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onSuccess(String result) {
		LogUtils.logInfo("order detail result:" + result);

		Type responseType = new TypeToken<BaseResponse<OrderDetailResponse>>() {
		}.getType();
		BaseResponse<OrderDetailResponse> response = new Gson().fromJson(
				result, responseType);
		// On a non-200 reply nothing is updated; the loading ends and the server's message shows.
		activity.hideLoading();
		if (response.getCode() == 200) {
			if(activity instanceof OrderDetailActivity){
				OrderDetailActivity orderDetailActivity = (OrderDetailActivity)activity;
				// The data, trade and goods list are stored on the activity first, so
				// updateStatusButtons gets the trade just set.
				orderDetailActivity.tradeDetailResponse = response.getData();
				orderDetailActivity.trade = response.getData().getTradeDo()
						.getTrade();
				orderDetailActivity.goodsList = OrderHelper
						.toOrderGoods(response);
				orderDetailActivity.updateStatusButtons(orderDetailActivity.trade);

				// 更新收货人定信息
				TcTradeAddress address = response.getData().getTradeDo()
						.getTcTradeAddress();
				orderDetailActivity.nameText.setText(address.getReceiverName());
				orderDetailActivity.mobileText.setText(address.getMobile());
				orderDetailActivity.addressText.setText(formatAddress(address));

				orderDetailActivity.goodsTotalMoneyText.setText("¥"
						+ getGoodsTotalFee(response));
				orderDetailActivity.tradeTimeText.setText(TimeUtils
						.formatDateTimeSeconds(orderDetailActivity.trade.getCreated() * 1000L));

				orderDetailActivity.orderNumberText.setText(orderDetailActivity.trade.getTradeSn());
				// The lookup result is used directly, so the trade's pay type must match a
				// PayTypeEnum entry.
				orderDetailActivity.payTypeText.setText(PayTypeEnum.getPayTypeEnumByTypeName(orderDetailActivity.trade.getPayType()).getName());
				orderDetailActivity.statusText.setText(TradeStatusEnum.getShowNameByName(orderDetailActivity.trade.getStatus()));
				orderDetailActivity.moveMoneyText.setText("¥" + orderDetailActivity.trade.getShipFee().toString());
				String payMoney = response.getData().getTradeDo().getTrade().getPayment().toString();
				orderDetailActivity.payMoneyText.setText("¥" + payMoney);

				List<TcPreferentials> preferentials = response.getData().getTradeDo().getTcPreferentials();
				// The coupon and full-reduce texts are set only when preferentials exist;
				// otherwise they keep whatever they showed before.
				if(CollectionUtils.isNotEmpty(preferentials)){
					BigDecimal couponFee = DecimalUtils.zeroTwoPlaces();
					BigDecimal fullReduceFee = DecimalUtils.zeroTwoPlaces();

					for(TcPreferentials preferential : preferentials){
						// First-order full-reduce entries add to neither sum. Full-reduce entries
						// add to fullReduceFee and show its row, and every other type adds to
						// couponFee. For example, a 5.00 coupon plus a 10.00 full reduce show
						// ¥5.00 and ¥10.00.
						if(preferential.getPromotionType() == PreferentialCardEnum.APP_FIRST_ORDER_FULL_REDUCE.getType()){

						}else if(preferential.getPromotionType() == PreferentialCardEnum.FULL_REDUCE.getType()){
							// This row is only ever made visible here, never hidden.
							orderDetailActivity.fullReduceLayout.setVisibility(View.VISIBLE);
							fullReduceFee = fullReduceFee.add(preferential.getConsumeFee());
						}else{
							couponFee = couponFee.add(preferential.getConsumeFee());
						}
					}

					orderDetailActivity.couponText.setText("¥"+ couponFee.toString());
					orderDetailActivity.fullReduceFeeText.setText("¥" + fullReduceFee.toString());
				}

				// The first-pay row shows only for orders the reply flags as coming from the app.
				orderDetailActivity.firstPayLayout.setVisibility(response.getData().getIsFromAppOrder() ? View.VISIBLE : View.GONE);

				List<OrderDos> mainGoods = new ArrayList<>();
				List<OrderDos> giftGoods = new ArrayList<>();
				for(OrderDos order : response.getData().getTradeDo().getOrderDos()){
					// Each order line goes into exactly one of the two lists, by its gift flag.
					if(order.getTcOrderDo().isGiftOrder()){
						giftGoods.add(order);
					}else{
						mainGoods.add(order);
					}
				}

				// goodsAdapter holds the main goods and giftAdapter holds the gift goods. Each
				// adapter is created once and then refilled through setOrders.
				if(orderDetailActivity.goodsAdapter == null){
					orderDetailActivity.goodsAdapter = new OrderDetailGoodsAdapter(activity,mainGoods);
					orderDetailActivity.goodsListView.setAdapter(orderDetailActivity.goodsAdapter);
				}else{
					orderDetailActivity.goodsAdapter.setOrders(mainGoods);
				}

				if(orderDetailActivity.giftAdapter == null){
					orderDetailActivity.giftAdapter = new GiftOrderAdapter(activity,giftGoods);
					orderDetailActivity.giftListView.setAdapter(orderDetailActivity.giftAdapter);
				}else{
					orderDetailActivity.giftAdapter.setOrders(giftGoods);
				}
				// Runs after both adapters are set or refilled, so each list is fitted to its
				// current rows.
				ListViewUtils.fitListHeight(orderDetailActivity.goodsListView);
				ListViewUtils.fitListHeight(orderDetailActivity.giftListView);
			}else{
				((PayFailActivity) activity).payMoneyText.setText("¥" + response.getData().getTradeDo().getTrade().getPayment().toString());
			}
		} else {
			activity.showToast(response.getMsg());
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// Loading also ends on error, before the toast.
		activity.hideLoading();
		if (NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast("服务器出现异常");
		} else {
			activity.showToastResId(R.string.network_error);
		}
	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

	// 格式化地址
	private StringBuffer formatAddress(TcTradeAddress address) {
		// Province, city, district and street address are joined with no separator; a null part
		// appends "null".
		StringBuffer sb = new StringBuffer();
		sb.append(address.getProvince());
		sb.append(address.getCity());
		sb.append(address.getDistrict());
		sb.append(address.getAddress());
		return sb;
	}

	private String getDiscountTotal(BaseResponse<OrderDetailResponse> response) {
		BigDecimal total = BigDecimal.ZERO;
		for (OrderDos order : response.getData().getTradeDo().getOrderDos()) {
			TcOrderDo detail = order.getTcOrderDo();
			total = total.add(new BigDecimal(detail.getNum())
					.multiply(detail.getRetailPrice().subtract(
							detail.getPrice())));
		}

		return total.toString();
	}

	/**
	 * Sums price times num over every order line. For example, 2 at 10.50 plus 1 at 3.00 gives
	 * 21.00 + 3.00 = 24.00.
	 */
	public String getGoodsTotalFee(BaseResponse<OrderDetailResponse> response) {
		BigDecimal total = BigDecimal.ZERO;
		for (OrderDos order : response.getData().getTradeDo().getOrderDos()) {
			TcOrderDo detail = order.getTcOrderDo();
			total = total.add(detail.getPrice().multiply(
					new BigDecimal(detail.getNum())));
		}

		return total.toString();
	}
}
