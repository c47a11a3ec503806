package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.OrderListActivity;
import com.tallevia.manhattan.adapter.OrderListAdapter;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.OrderResponse;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.Callback;

public class OrderListCallback implements Callback.CommonCallback<String> {

	private OrderListActivity activity;

	/**
	 * This is static, so every instance shares it across requests. With the page it decides whether
	 * a reply replaces or appends.
	 */
	private static int lastOrderType;

	public OrderListCallback(OrderListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		LogUtils.logInfo("result:" + result);
		// loading is set before the code check, so it changes even on a failed reply.
		activity.loading = true;
		Type responseType = new TypeToken<BaseResponse<List<OrderResponse>>>() {
		}.getType();
		BaseResponse<List<OrderResponse>> response = new Gson().fromJson(
				result, responseType);
		activity.refreshLayout.refreshComplete();
		// 将footView隐藏
		activity.hideLoading();
		if (response.getCode() == 200 ) {
			List<OrderResponse> orders = response.getData();
			activity.loading = true;
			if(CollectionUtils.isNotEmpty(orders)) {
				// 将返回的订单数据放入订单列表界面
				if (activity.adapter == null) {
					activity.adapter = new OrderListAdapter(activity, orders);
					activity.listView.setAdapter(activity.adapter);
				} else {
					// A first page (load, refresh), or a changed order type, replaces the list and
					// scrolls to the top. Any other page is appended.
					if (activity.page == 1 || activity.orderType != lastOrderType) {
						activity.adapter.setOrders(orders);
						// setSelection is posted so that it runs after the list has taken the new
						// data.
						activity.listView.post(new Runnable() {
							@Override
							public void run() {
								activity.listView.setSelection(0);
							}
						});
					} else {
						activity.adapter.appendOrders(orders);
					}
				}

				lastOrderType = activity.orderType;
			}else{
				//点击全部订单没有订单信息的时候，adapter和listView都未被创建
				//但如果adapter或listView不为空，且没有取到数据，则将adapter或listView清空
				if(((lastOrderType != activity.orderType) && activity.adapter != null) || (activity.page == 1 && lastOrderType == activity.orderType)) {
					if(activity.adapter != null) {
						activity.adapter.clearOrders();
					}
				}

			}
		} else {
			activity.showToast(response.getMsg());
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		// A later page that failed is asked for again by the next scroll.
		if (activity.page > 1) {
			activity.page--;
		}
		activity.loading = true;
		activity.refreshLayout.refreshComplete();
		activity.hideLoading();
		if(NetworkUtils.isNetworkAvailable(activity)){
			activity.showToast("服务器出现异常");
			LogUtils.logInfo(ex.getMessage() + "");
			LogUtils.logInfo(ex.toString()+"");
		}else {
			activity.showToastResId(R.string.network_error);
		}
	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}

}
