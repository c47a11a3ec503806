/*
 * Static helpers that turn goods detail data into display strings and view-ready structures: spec
 * and title texts joined with separators, the collocation package with the highest discount,
 * recommended goods split into rows of two, an image md5 list, a sold-out test, and the index of
 * the current sku or product among its specifications or editions. The two collocation helpers
 * sort the caller's list in place.
 */
package com.tallevia.manhattan.helper;

import android.text.TextUtils;

import com.tallevia.manhattan.bean.item.ReduceRuleBean;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.bean.response.GoodsItemResponse.CollocationPackageBean;
import com.tallevia.manhattan.bean.response.GoodsItemResponse.GiftSkuDosBean;
import com.tallevia.manhattan.bean.response.GoodsItemResponse.GoodsImagesDosBean;
import com.tallevia.manhattan.bean.response.GoodsItemResponse.RecommendGoodsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoodsHelper {
	/**
	 * Colour and edition are each added, followed by ", ", only when non-empty, then the quantity
	 * with 件. This gives "Red, 64G, 2件", or just "2件" when both are empty.
	 */
	public static String buildSpecText(GoodsItemResponse item, int curSelectedQuantity) {
		StringBuffer sb = new StringBuffer();
		if (!TextUtils.isEmpty(item.getColorName())) {
			sb.append(item.getColorName()).append(", ");
		}
		if (!TextUtils.isEmpty(item.getEdition())) {
			sb.append(item.getEdition()).append(", ");
		}
		sb.append(curSelectedQuantity).append("件");
		return sb.toString();
	}

	public static String joinGiftSkuTitles(List<GiftSkuDosBean> giftSkuDosBeen) {
		StringBuffer stringBuffer = new StringBuffer();
		for (GiftSkuDosBean bean : giftSkuDosBeen) {
			stringBuffer.append(bean.getSkuTitle()).append("、");
		}

		// The list must be non-empty. Every title is followed by 、 and the last one is cut off,
		// which with no titles would need end index -1.
		int moveTail = "、".length();
		return stringBuffer.substring(0, stringBuffer.length() - moveTail);
	}

	public static String joinReduceTitles(List<ReduceRuleBean> reduceRules) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0, l = reduceRules.size(); i < l; i++) {
			stringBuffer.append(reduceRules.get(i).getTitle()).append(", ");
		}

		// Same trailing-separator cut as joinGiftSkuTitles, here with ", ", so reduceRules must be
		// non-empty too.
		int moveTail = ", ".length();
		return stringBuffer.substring(0, stringBuffer.length() - moveTail);
	}

	public static String buildPromotionText(List<ReduceRuleBean> reduceRules) {
		// Unlike the joiners, every title is followed by two spaces, the last one included, and an
		// empty list gives only the prefix.
		StringBuffer stringBuffer = new StringBuffer("火热促销:  ");
		for (ReduceRuleBean reduceRuleBean : reduceRules) {
			stringBuffer.append(reduceRuleBean.getTitle()).append("  ");
		}

		return stringBuffer.toString();
	}

	public static String getMaxSavingText(List<CollocationPackageBean> collocationPackages) {
		// Sorts the caller's list in place by discountFee from highest to lowest, using compareTo,
		// so index 0 holds the largest discount. The list must be non-empty.
		Collections.sort(collocationPackages, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				CollocationPackageBean bean1 = (CollocationPackageBean)o1;
				CollocationPackageBean bean2 = (CollocationPackageBean)o2;
				return compareDiscountDesc(bean1, bean2);
			}

			public int compareDiscountDesc(CollocationPackageBean bean1,
					CollocationPackageBean bean2) {
				return bean2.getDiscountFee().compareTo(bean1.getDiscountFee());
			}
		});

		StringBuffer sb = new StringBuffer("最高省").append(collocationPackages.get(0).getDiscountFee()).append("元");

		return sb.toString();
	}

	public static CollocationPackageBean getBestCollocationPackage(List<CollocationPackageBean> collocationPackages) {
		// Same descending sort as getMaxSavingText, and the argument list stays reordered
		// afterwards.
		Collections.sort(collocationPackages, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				CollocationPackageBean bean1 = (CollocationPackageBean)o1;
				CollocationPackageBean bean2 = (CollocationPackageBean)o2;
				return compareDiscountDesc(bean1, bean2);
			}

			public int compareDiscountDesc(CollocationPackageBean bean1,
					CollocationPackageBean bean2) {
				return bean2.getDiscountFee().compareTo(bean1.getDiscountFee());
			}
		});

		return collocationPackages.get(0);
	}

	public static List<List<RecommendGoodsBean>> pairRecommendGoods(List<RecommendGoodsBean> datas) {
		List<List<RecommendGoodsBean>> rows = new ArrayList<>();
		// The row count is size/2 rounded up, so 5 items give 3 rows. For i=2 the inner loop adds
		// index 4, then at j=1 the bound drops to 1 because 4+1 equals 5. With 4 items, row 1
		// takes indexes 2 and 3 and stops when 2+2 equals 4.
		int l = datas.size() / 2;
		if (datas.size() % 2 != 0) {
			++l;
		}
		for (int i = 0; i < l; i++) {
			List<RecommendGoodsBean> row = new ArrayList<>();
			// the bound is re-evaluated per cell so an odd-sized list ends with a single-cell row
			for (int j = 0; j < ((i * 2 + j) == datas.size() ? 1 : 2); j++) {
				row.add(datas.get(2 * i + j));
			}
			rows.add(row);
		}
		return rows;
	}

	public static ArrayList<String> getImageMd5s(List<GoodsImagesDosBean> imageDatas) {
		ArrayList<String> imageMd5s = new ArrayList<>();
		int l = imageDatas.size();
		for (int i = 0; i < l; i++) {
			imageMd5s.add(imageDatas.get(i).getImageMd5());
		}
		return imageMd5s;
	}

	public static boolean isSoldOut(GoodsItemResponse itemResponse) {
		// Sold out when the stock is known to be 0, or when the status is "S" whatever the stock.
		// A null stock with any other status counts as available.
		return itemResponse.getStock() != null && itemResponse.getStock() == 0 || TextUtils.equals(itemResponse.getStatus(), "S");
	}

	public static int indexOfSpecification(GoodsItemResponse itemResponse) {
		// Returns the position of the current skuId among the specifications. It falls back to 0
		// when there is no match, which looks the same as a match at the first entry.
		for (int i = 0, l = itemResponse.getSpecifications().size(); i < l; i++) {
			if (TextUtils.equals(itemResponse.getSkuId(), itemResponse.getSpecifications().get(i).getSkuId())) {
				return i;
			}
		}
		return 0;
	}

	public static int indexOfEdition(GoodsItemResponse itemResponse) {
		// Same lookup as indexOfSpecification, matched by productId among the editions, also
		// falling back to 0.
		for (int i = 0, l = itemResponse.getEditions().size(); i < l; i++) {
			if (TextUtils.equals(itemResponse.getProductId(), itemResponse.getEditions().get(i).getProductId())) {
				return i;
			}
		}
		return 0;
	}
}
