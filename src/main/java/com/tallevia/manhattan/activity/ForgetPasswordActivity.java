/*
 * Shows the password-recovery flow in a WebView with JavaScript and zoom controls on, and closes
 * itself once that flow navigates to the reset-complete page. Pages with certificate errors are
 * not loaded.
 */
package com.tallevia.manhattan.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevia.manhattan.R;

/**
 * @desc: 找回密码
 */

public class ForgetPasswordActivity extends BaseActivity {

    WebView webView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void initViews() {
        super.setTitleText("找回密码");
        webView = (WebView) findViewById(R.id.wv_forget_password);
        String url = getIntent().getStringExtra("url");
        // 先设定WebSettings属性，再设定WebViewClient属性
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        //使能JS功能
        settings.setJavaScriptEnabled(true);
        //显示webView放大和缩小模式
        webView.getSettings().setBuiltInZoomControls(true);
        // The recovery page address is fixed here, with query flags marking a mobile-site, in-app
        // visit.
        webView.loadUrl("https://m.shop.example/member/memberForget.html?fromMobileSite=true&fromApp=1");
        webView.setWebViewClient(new WebViewClient() {
            // Cancelling leaves any page whose certificate check fails unloaded.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            // Both the https and http forms of the reset page count. TextUtils.equals is null-safe
            // and exact, so the same path with a query string or fragment would not match.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 跳转到重置完成页即表示修改成功
                if (TextUtils.equals(url, "https://m.shop.example/member/resetPassword.html")
                        || TextUtils.equals(url, "http://m.shop.example/member/resetPassword.html")) {
                    // Success is judged when the reset page starts loading, before it finishes.
                    showToast("密码修改成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }
}
