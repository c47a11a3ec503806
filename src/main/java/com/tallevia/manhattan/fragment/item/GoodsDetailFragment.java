/*
 * Shows the goods description as a web page inside a WebView set to a wide viewport and overview
 * mode. loadDetail runs from onCreateView and can also be called later; it loads only when the
 * view exists and the activity already holds goodsItem. Whichever of the two comes last therefore
 * triggers the load. The page address is built from the goods id.
 */
package com.tallevia.manhattan.fragment.item;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;

/**
 * Page 2 of GoodsItem2Activity ("详情"): the goods description web page. GoodsInfoCallback calls
 * loadDetail once the activity holds the goods.
 */
public class GoodsDetailFragment extends Fragment {

	public WebView detailWebView;
	public GoodsItem2Activity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (GoodsItem2Activity) context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_goods_detail, null);
		detailWebView = (WebView) contentView.findViewById(R.id.wv_goods_detail);
		detailWebView.getSettings().setUseWideViewPort(true);
		// A wide viewport with overview mode scales the page's layout width down to fit the
		// screen.
		detailWebView.getSettings().setLoadWithOverviewMode(true);
		// Links inside the description stay on this page.
		detailWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true makes the WebView skip the navigation, and nothing else opens the
				// url, so tapped links lead nowhere.
				return true;
			}
		});
		// A view built after the goods arrived loads at once.
		loadDetail();
		return contentView;
	}

	/**
	 * Loads the description of the activity's goods. Does nothing until both the view and the goods
	 * are there.
	 */
	public void loadDetail() {
		if (detailWebView != null && activity != null && activity.goodsItem != null) {
			// Every call reloads the page, so two calls fetch it twice.
			detailWebView.loadUrl("http://m.shop.example/item/description/" + activity.goodsItem.getGoodsId() + ".html?fromApp=true");
		}
	}
}
