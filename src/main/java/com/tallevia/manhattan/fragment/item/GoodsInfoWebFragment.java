/*
 * Loads the description web page for the goodsId argument into a WebView and keeps the user on
 * that page: link taps are only logged, and network images are released once the page finishes,
 * when the loading indicator is also hidden.
 */
package com.tallevia.manhattan.fragment.item;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.fragment.AnimationFragment;
import com.tallevia.manhattan.tools.LogUtils;

public class GoodsInfoWebFragment extends AnimationFragment {

	public WebView detailWebView;
	private LayoutInflater inflater;
	private String goodsId;
	private WebSettings webSettings;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.inflater = inflater;
		goodsId = getArguments().getString("goodsId");
		contentView = inflater.inflate(R.layout.fragment_item_info_web, null);
		loadWebContent();
		return contentView;
	}

	public void loadWebContent() {
		// A missing goodsId argument puts the text "null" into the path.
		String url = "http://m.shop.example/item/description/" + goodsId + ".html?fromApp=true";
		detailWebView = (WebView) contentView.findViewById(R.id.wv_detail);
		detailWebView.setFocusable(false);
		detailWebView.loadUrl(url);

		webSettings = detailWebView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// network images stay blocked until the page has finished loading
		webSettings.setBlockNetworkImage(true);
		webSettings.setUseWideViewPort(true);
		// A cached copy is used whenever one exists, even if stale; the network is used only on a
		// cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		detailWebView.setWebViewClient(new DetailWebViewClient());
	}

	private class DetailWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			webSettings.setBlockNetworkImage(false);
			hideLoading();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.logInfo("url:" + url);
			// Returning true tells the WebView the app handled the URL, so it never navigates away
			// from the loaded page.
			return true;
		}
	}
}
