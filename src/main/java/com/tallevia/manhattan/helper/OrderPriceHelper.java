/*
 * Derives display strings for an order confirmation from the BigDecimal amounts in an
 * OrderConfirmResponse. Each static method works alone and returns BigDecimal.toString() of its
 * result.
 */
package com.tallevia.manhattan.helper;

import com.tallevia.manhattan.bean.response.OrderConfirmResponse;
import com.tallevia.manhattan.tools.DecimalUtils;

import java.math.BigDecimal;

/**
 * 订单价格计算
 */
public class OrderPriceHelper {
	/**
	 * 计算总价 (加回减免金额, APP首单再加10)
	 */
	public static String getTotalAmount(OrderConfirmResponse response) {
		// Example: totalPrice 90 plus reduceTotal 15 gives 105, and 115 once isAppFisrstOrder is
		// true.
		BigDecimal total = response.getTotalPrice().add(response.getReduceTotal());
		if (response.isAppFisrstOrder()) {
			total = total.add(new BigDecimal(10));
		}
		return total.toString();
	}

	/**
	 * 计算商品总价加运费
	 */
	public static String getTotalWithFreight(OrderConfirmResponse response) {
		return response.getTotalPrice().add(response.getPayFreight()).toString();
	}

	/**
	 * 运费文本, 保留两位小数
	 */
	public static String getFreightText(OrderConfirmResponse response) {
		// setScale(2) has no rounding mode, so a freight with more than two decimals throws
		// ArithmeticException.
		return DecimalUtils.isZero(response.getPayFreight()) ? DecimalUtils.zeroTwoPlaces().toString() : response.getPayFreight().setScale(2).toString();
	}
}
