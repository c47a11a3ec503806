/*
 * Shows one information item: a WebView loads the item's mobile page from the "infoId" extra while
 * RequestManager fetches the same item's detail, and showInfo draws that detail's counts and like
 * state into the bottom bar. The info field holds the detail; the like, share and rate buttons do
 * nothing while it is null, and onRestart re-requests the detail only once it is set. Taps on
 * links inside the page are intercepted, and only goods links open another screen. Scrolling past
 * 500 pixels reveals a back-to-top button, and tapping a recommendation opens a new instance of
 * this screen.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.ThemeListAdapter;
import com.tallevia.manhattan.bean.request.ThemeDetailRequest;
import com.tallevia.manhattan.bean.request.ThemeRecommendRequest;
import com.tallevia.manhattan.bean.response.HomeResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;
import com.tallevia.manhattan.view.widget.ObservableScrollView;
import com.umeng.socialize.UMShareAPI;

public class ThemeDetailActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ObservableScrollView.ScrollViewListener{

	/* 赞, 分享, 评论 */
	private LinearLayout attentionLayout, shareLayout, rateLayout;
	/* 显示赞, 分享, 评论的数量 */
	private TextView attentionNumView, shareNumView, rateNumView;
	/* 赞的icon */
	private ImageView heartImage;
	/**
	 * Item id from the "infoId" extra. It stays 0 when the screen opens without extras, and then
	 * neither the page nor the detail is requested.
	 */
	public int infoId;
	/**
	 * Backs the recommendation grid, and onItemClick indexes its list by grid position. It is not
	 * assigned in this class.
	 */
	public ThemeListAdapter adapter;
	private RequestManager requestManager;
	private WebSettings webSettings;
	private WebView themeWebView;
	// 内容显示
	private ObservableScrollView themeScrollView;
	// 向上滑动
	private FloatingActionButton upSlideButton;
	public static final int FIRST_PAGE = 1;
	public static final int PAGE_SIZE = 20;
	private boolean showTopButton = false; // 是否要显示置顶按钮
	public GridView recommendGrid; // 推荐
	/**
	 * Detail of the shown item. It is null until set from outside this class, and togglePraise
	 * requires it to be non-null.
	 */
	public HomeResponse.InformationssBean info;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_theme_detail);
	}

	@Override
	public void initViews() {
		super.setTitleText("资讯详情");
		// 是否显示加载和网络问题
		hasLoading = true;
		hasNotNetwork = true;
		// 获取view
		attentionLayout = (LinearLayout) findViewById(R.id.ll_attention);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		rateLayout = (LinearLayout) findViewById(R.id.ll_rate);
		attentionNumView = (TextView) findViewById(R.id.tv_attention_num);
		shareNumView = (TextView) findViewById(R.id.tv_share_num);
		rateNumView = (TextView) findViewById(R.id.tv_rate_num);
		heartImage = (ImageView) findViewById(R.id.iv_heart);
		themeScrollView = (ObservableScrollView) findViewById(R.id.sv_theme);
		upSlideButton = (FloatingActionButton) findViewById(R.id.fab_up_slide);
		recommendGrid = (GridView) findViewById(R.id.gv_recommend);
		themeWebView = (WebView) findViewById(R.id.wv_theme);
		// 向上滑动窗口初始化为隐藏
		upSlideButton.hide();
		recommendGrid.setFocusable(false);
		themeWebView.setFocusable(false);
		themeWebView.setWebViewClient(new ThemeDetailWebViewClient());

		// Kept in a field so ThemeDetailWebViewClient can lift the image block on the same
		// settings once the page finishes.
		webSettings = themeWebView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLoadsImagesAutomatically(true);
		// 提高渲染优先级
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setBlockNetworkImage(true); // 把图片加载放在最后加载渲染
		// Together with overview mode, this lays the page out at its own viewport width and then
		// zooms out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setDomStorageEnabled(true); // 开启DOM storage API 功能
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 是否启用本地缓存
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getInt yields 0 when the key is absent.
			infoId = bundle.getInt("infoId");
			LogUtils.logInfo("infoId:" + infoId);
			 // The page load and the detail request below run independently, so either one may
			 // finish first.
			 themeWebView.loadUrl("http://m.mall.example/informations/getInformationsInfo.html?infoId=" +
						infoId +"&fromApp=true");
			// requestManager is only assigned in initData and onRestart, so initData must have run before
			// this point or this call throws.
			requestManager.getThemeDetail(this,
					new ThemeDetailRequest(formatInt(infoId)));

		}
	}

	/**
	 * Retries the page after a network failure. onPageFinished then hides the loading view, and it
	 * also hides the no-network view if the network is back.
	 */
	private void reloadWeb() {
		themeWebView.reload();
	}

	/**
	 * Refreshes the counts and the like state when the user comes back to this screen, for example
	 * from ThemeRateActivity. If the first detail never arrived, nothing is requested.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (info != null) {
			requestManager = RequestManager.getInstance();
			requestManager.getThemeDetail(this,
					new ThemeDetailRequest(formatInt(info.getInfoId())));
		}
	}

	/**
	 * An ispraise of exactly "1" selects icon_love_2; any other value, including null, selects
	 * icon_love_1.
	 */
	public void showInfo(HomeResponse.InformationssBean bean) {
		// 显示赞, 分享, 评论的数量
		attentionNumView.setText(Integer.toString(bean.getAttentionNum()));
		shareNumView.setText(Integer.toString(bean.getShareNum()));
		rateNumView.setText(Integer.toString(bean.getContentNum()));
		// 图片显示
		heartImage.setImageResource("1".equals(bean.getIspraise()) ?
				R.mipmap.icon_love_2 : R.mipmap.icon_love_1);
	}

	@Override
	public void initListeners() {
		attentionLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		recommendGrid.setOnItemClickListener(this);
		themeScrollView.setScrollViewListener(this);
		upSlideButton.setOnClickListener(this);
		notNetworkLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		requestManager = RequestManager.getInstance();
	}

	/**
	 * Flips the like locally without sending a request. With ispraise "1" and 12 likes, the result
	 * is "0" and 11; otherwise the result is "1" and 13.
	 */
	public void togglePraise() {
		boolean isPraise = "1".equals(info.getIspraise());
		info.setIspraise(isPraise ? "0" : "1");
		info.setAttentionNum(isPraise ? info.getAttentionNum() - 1 :
			info.getAttentionNum() + 1);
		heartImage.setImageResource(isPraise ?
				R.mipmap.icon_love_1 : R.mipmap.icon_love_2);
		attentionNumView.setText(Integer.toString(info.getAttentionNum()));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.fab_up_slide:
				//点击可以把scrollview滚到最顶端
				themeScrollView.smoothScrollTo(0, 0);
				break;
			case R.id.ll_attention:
				// When the user is logged out, this shows a prompt and opens login, and no like
				// request is sent.
				if (!app.isLoggedIn()) {
					showToast("您还没有登录, 请先登录");
					openActivity(LoginActivity.class);
					break;
				}
				// Nothing to like until the detail has arrived.
				if (info == null)
					break;
				// The click only sends getThemeRecommend with the item id; the icon and the count
				// are not changed here.
				requestManager.getThemeRecommend(this,
						new ThemeRecommendRequest(Integer.toString(info.getInfoId())));
				break;
			case R.id.ll_share:
				// The share reads info, so it is offered only once the detail has arrived.
				if (info != null)
					DialogUtils.showShareDialog(this);
				break;
			case R.id.ll_rate:
				if (info == null)
					break;
				Intent intent = createIntent(ThemeRateActivity.class);
				intent.putExtra("contentId", info.getInfoId());
				intent.putExtra("contentNum", info.getContentNum());
				startActivity(intent);
				break;
			case R.id.ll_not_network:
				// With the network up, the loading view is shown and the no-network view stays
				// until onPageFinished hides it. With the network still down, the no-network view
				// is hidden and the reload is attempted anyway.
				if (NetworkUtils.isNetworkAvailable(this))
					showLoading();
				else
					notNetworkLayout.setVisibility(View.INVISIBLE);
				reloadWeb();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ThemeDetailActivity.class);
		// position indexes adapter.getInfos() directly. The new screen reads the "infoId" key in
		// initViews.
		intent.putExtra("infoId", adapter.getInfos().get(position).getInfoId());
		startActivity(intent);
	}

	/**
	 * Ends the loading state when the page finishes and keeps every link tap inside the app.
	 */
	class ThemeDetailWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
			if (NetworkUtils.isNetworkAvailable(ThemeDetailActivity.this))
				hideNotNetwork();
			// Lifts the image block set in initViews. Without this, images would never load.
			webSettings.setBlockNetworkImage(false); // 页面加载完成后再加载图片
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.logInfo("url:" + url);
			// Example: for a URL made of the item prefix followed by 12345.html, the substring
			// runs from the prefix up to ".html", and removing the prefix leaves skuId 12345.
			if (url.contains("http://m.mall.example/item/")) {
				String skuId = url.substring(url.indexOf("http://m.mall.example/item/"),
						url.indexOf(".html")).replace("http://m.mall.example/item/", "");
				Intent intent = createIntent(GoodsItem2Activity.class);
				intent.putExtra("skuId", skuId);
				startActivity(intent);
			}
			// Returning true for every URL means the WebView never navigates on its own. Goods
			// links open GoodsItem2Activity, and any other link is only logged.
			return true;
		}
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// y is the scroll offset in pixels. Above 500 the top button shows; at 500 or below it
		// hides.
		if (y > 500) {
			showTopButton = true;
			if (showTopButton) {
				upSlideButton.show();
			}
		} else {
			showTopButton = false;
			if (!showTopButton) {
				upSlideButton.hide();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the Umeng share SDK, so a share started from
		// showShareDialog can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
