/*
 * Shows the shop agreement page in a WebView with zoom controls, UTF-8 as the default text
 * encoding and the page fitted to the screen width.
 */
package com.tallevia.manhattan.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevia.manhattan.R;

/**
 * 注册协议
 */
public class RegisterAgreementActivity extends BaseActivity {

    private WebView webView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_register_context);
    }

    @Override
    public void initViews() {
        super.setTitleText("商城协议");
        webView = (WebView)findViewById(R.id.wv_agreement_context);
        // 支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // 默认编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 扩大比例的缩放
        webView.getSettings().setUseWideViewPort(true);
        // Wide viewport together with overview mode zooms out so the page's full width fits on
        // screen.
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.loadUrl("http://m.mall.example/member/agreement.html?fromApp=1");
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }
}
