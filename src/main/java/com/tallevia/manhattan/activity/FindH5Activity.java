/*
 * Loads the page given by the "targetUrl" extra in a WebView, after adding app query flags and a
 * session cookie. The WebViewClient catches every link: known shop links open native screens, one
 * campaign link opens the share dialog, and a few links jump back to the main screen. A JavaScript
 * bridge named "share" lets the page fill shareData with a title and image. The title-bar button
 * adds default values to any missing share fields and opens the share dialog. Network images stay
 * blocked until a page finishes loading, and coming back to this screen reloads the page with a
 * fresh cookie.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.status.MainTabEnum;
import com.tallevia.manhattan.bean.share.ShareBean;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.CookieUtils;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;

/**
 * 展示首页发现的详情页
 */
public class FindH5Activity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    private String titleName;
    private WebSettings webSettings;
    private String targetUrl;

    public ShareBean shareData;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_find_h5);
    }

    @Override
    public void initViews() {
        // Turns on the base loading indicator; onPageFinished hides it.
        hasLoading = true;
        super.showAddIcon();

        webView = (WebView) findViewById(R.id.wv_find_head);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            titleName = bundle.getString("titleName");
            super.setTitleText(titleName);
            targetUrl = bundle.getString("targetUrl");
            // Settings and the client are applied before the first loadUrl so the first page
            // already uses them.
            initWebSettings();

            // Picks the separator from whether a query already exists: "a?x=1" becomes
            // "a?x=1&fromApp=true&nocache=1" and "a" becomes "a?fromApp=true&nocache=1".
            if (targetUrl.contains("?")) {
                targetUrl = targetUrl + "&fromApp=true&nocache=1";
            } else {
                targetUrl = targetUrl + "?fromApp=true&nocache=1";
            }

            LogUtils.logInfo(targetUrl);
            // The cookie is set for the final URL, flags included, before it is loaded.
            CookieUtils.setSessionCookie(context, targetUrl);
            // Page scripts reach ShareJsInterface through the name "share", for example by calling
            // share.setShareData.
            webView.addJavascriptInterface(new ShareJsInterface(), "share");
            webView.loadUrl(targetUrl);
        }
    }

    @Override
    public void initListeners() {
        addLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    private void initWebSettings() {
        webSettings = webView.getSettings();
        webView.setWebViewClient(new H5WebViewClient());

        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        // Blocking images lets the page text load first; onPageFinished lifts the block. No-cache
        // mode works together with the nocache query flag.
        webSettings.setBlockNetworkImage(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    private final int refreshWhat = 1;
    /**
     * Created on the main thread with no looper given, so reloads run on the UI thread that owns
     * the WebView.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case refreshWhat:
                    CookieUtils.setSessionCookie(context, targetUrl);//设置Cookie
                    webView.loadUrl(targetUrl);
                    break;
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the user comes back from another screen, for example after signing in
        // or visiting the cart, so the page shows the new session state.
        refreshHandler.sendEmptyMessage(refreshWhat);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean goBack = false;
        //按返回键的判断逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            goBack = true;
        } else {
            goBack = super.onKeyDown(keyCode, event);
        }
        return goBack;
    }

    class H5WebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Lifts the image block set in initWebSettings, so images load only after the page is
            // done.
            webSettings.setBlockNetworkImage(false); //允许加载图片
            hideLoading();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Calls the page's getShareData function; a page that answers does so through the
            // "share" bridge, which sets shareData.
            webView.loadUrl("javascript:getShareData()");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logInfo("url:" + url);
            if (url.contains("http://m.shop.example/item/")) {
                // The sku id is the text between the item prefix and the first ".html": prefix +
                // "123.html" gives "123".
                String skuId = url.substring(url.indexOf("http://m.shop.example/item/"),
                        url.indexOf(".html"))
                        .replace("http://m.shop.example/item/", "");
                Intent intent = createIntent(GoodsItem2Activity.class);
                intent.putExtra("skuId", skuId);
                startActivity(intent);
            } else if (url.contains("http://www.shop.example/item/")) {
                String skuId = url.substring(url.indexOf("http://www.shop.example/item/"),
                        url.indexOf(".html"))
                        .replace("http://www.shop.example/item/", "");
                Intent intent = createIntent(GoodsItem2Activity.class);
                intent.putExtra("skuId", skuId);
                startActivity(intent);
            } else if (url.contains("http://m.shop.example/member/login.html")) {
                openActivity(LoginActivity.class);
            } else if (url.contains("http://m.shop.example/buy/cart.html")) {
                openActivity(CartActivity.class);
            } else if (url.contains("http://m.shop.example/my/coupons.html")) {
                openActivity(CouponActivity.class);
            } else if (url.contains("http://topic.shop.example/golook.html") || url.contains("http://www.shop.example/noshare.html")) {
                // Closes this screen and every other screen except MainActivity, switches it to
                // the classify tab, and gives that tab the pressed icon and red label while every
                // other tab gets the normal icon and gray label.
                finish();
                ActivityStack.finishAllExcept(MainActivity.class);
                MainActivity main = (MainActivity) ActivityStack.findActivity(MainActivity.class);
                main.selectClassify(0);
                for (int i = 0, size = main.tabIcons.size(); i < size; i++) {
                    if (i == MainTabEnum.CLASSIFY.getType()) {
                        main.tabIcons.get(i).setImageResource(main.pressedIcons[i]);
                        main.tabLabels.get(i).setTextColor(getResources().getColor(R.color.red));
                    } else {
                        main.tabIcons.get(i).setImageResource(main.normalIcons[i]);
                        main.tabLabels.get(i).setTextColor(getResources().getColor(R.color.text_gray));
                    }
                }
            } else if (url.contains("http://www.shop.example/share.html")) {
                // The share link opens the dialog only when the loaded page is this one campaign
                // page; anywhere else it does nothing.
                if (targetUrl.contains("http://topic.shop.example/mxinren2016.html")) {
                    shareData = new ShareBean();
                    shareData.setTitle("老板太任性！一言不合就发钱！我已经抢到180元大红包啦！你还在等什么！");
                    shareData.setContent("新人注册可领专享大礼包");
                    shareData.setImageUrl("http://img1.cdn.example/misc/mnewuser/images/wxShare.jpg");
                    shareData.setTargetUrl("http://topic.shop.example/mxinren2016.html?preview=1");
                    DialogUtils.showShareDialog(FindH5Activity.this);
                }
            } else if(url.contains("http://m.shop.example/member/bindmobile.html")){
                openActivity(BindMobileActivity.class);
            }
            return true;
        }
    }

    public class ShareJsInterface {
        @JavascriptInterface
        public void setShareData(String title, String imgUrl) {
            LogUtils.logInfo("title:" + title);
            LogUtils.logInfo("imgUrl:" + imgUrl);
            shareData = new ShareBean();
            // An image URL that contains the campaign page address gets fixed share text, image
            // and link; any other page shares its own title and image, with the loaded URL as both
            // link and content.
            if (imgUrl.contains("http://topic.shop.example/mxinren2016.html")) {
                shareData = new ShareBean();
                shareData.setTitle("老板太任性！一言不合就发钱！我已经抢到180元大红包啦！你还在等什么！");
                shareData.setContent("新人注册可领专享大礼包");
                shareData.setImageUrl("http://img1.cdn.example/misc/mnewuser/images/wxShare.jpg");
                shareData.setTargetUrl("http://topic.shop.example/mxinren2016.html?preview=1");
            } else {
                shareData.setTargetUrl(targetUrl);
                shareData.setContent(targetUrl);
                shareData.setTitle(title);
                shareData.setImageUrl(imgUrl);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_add:
                // Used when the page never called the bridge: the loaded URL becomes the link and
                // content.
                if (shareData == null) {
                    shareData = new ShareBean();
                    shareData.setTargetUrl(targetUrl);
                    shareData.setContent(targetUrl);
                }
                // Missing titles and images are filled with app defaults, so the dialog always
                // gets both.
                if (TextUtils.isEmpty(shareData.getTitle())) {
                    shareData.setTitle("【" + context.getString(R.string.app_name) + "】数码世界的小超人，精品导购，正品低价，品质保障，尽享无忧购物体验！");
                }
                if (TextUtils.isEmpty(shareData.getImageUrl())) {
                    shareData.setImageUrl("http://img1.cdn.example/misc/appShare/images/defaultShareImg.png");
                }

                DialogUtils.showShareDialog(FindH5Activity.this);
                break;
        }
    }
}
