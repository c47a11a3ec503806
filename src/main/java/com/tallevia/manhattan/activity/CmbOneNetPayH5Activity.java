/*
 * Shows a payment page in a WebView, loading the target URL from the intent extras after clearing
 * all cookies. It keeps the passed trade so that leaving the page asks the server for that trade's
 * order status instead of running the default back behaviour. The nested client gives each
 * navigated URL to the keyboard helper first, sends a fixed back-to-shop URL into the same back
 * path, and on page finish unblocks images and hides the loading view.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.OrderStatusRequest;
import com.tallevia.manhattan.bean.response.order.Trade;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;

public class CmbOneNetPayH5Activity extends BaseActivity
{
    
    private WebView payWebView;
    
    private WebSettings webSettings;
    
    /**
     * Read from the tradeInfo extra; onBackPressed uses its trade serial for the order-status
     * request.
     */
    public Trade payTrade;
    
    @Override
    public void initLayout()
    {
        this.setContentView(R.layout.activity_cmb_one_net);
    }
    
    @Override
    public void initViews()
    {
        hasLoading = true;
        
        payWebView = (WebView) this.findViewById(R.id.wv_pay);
        webSettings = payWebView.getSettings();
        PayWebViewClient client = new PayWebViewClient();
        payWebView.setWebViewClient(client);
        
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are blocked until onPageFinished lifts the block, so the page text
        // renders first.
        webSettings.setBlockNetworkImage(true);
        webSettings.setUseWideViewPort(true);
        // Cached resources are used whenever present, even if expired, and the network only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // Cookies are cleared before the page loads, so no session is carried over from an
            // earlier payment page.
            clearCookies();
            super.setTitleText(bundle.getString("titleName"));
            payTrade=bundle.getParcelable("tradeInfo");
            payWebView.loadUrl(bundle.getString("targetUrl"));
        }
    }
    
    @Override
    public void initListeners()
    {
        
    }
    
    @Override
    public void initData()
    {
        
    }
    
    @Override
    public void onBackPressed()
    {
        // Back never runs the default finish here; it only asks for the order status of payTrade.
        RequestManager.getInstance().getOrderStatus(this, new OrderStatusRequest(payTrade.getTradeSn()));
    }
    
    class PayWebViewClient extends WebViewClient
    {
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            LogUtils.logInfo("url:" + url);
            CMBKeyboardFunc kbFunc = new CMBKeyboardFunc(CmbOneNetPayH5Activity.this);
            // URLs taken by the keyboard helper return true, which stops the WebView from loading
            // them itself.
            boolean handled = kbFunc.HandleUrlCall(payWebView, url);
            if (handled)
            {
                return true;
            }
            
            // The back-to-shop URL starts the order-status query but returns false, so the WebView
            // still loads it.
            if (url.contains("http://pay.shop.example/pay/open/1/cmbOneNet/backShop"))
            {
                onBackPressed();
                return false;
            }
            
            return super.shouldOverrideUrlLoading(view, url);
        }
        
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Lifting the block here loads the images that were held back during the first render.
            webSettings.setBlockNetworkImage(false);
            hideLoading();
        }
    }
    
    private void clearCookies()
    {
        try
        {
            // createInstance has to come before CookieSyncManager.getInstance; any exception is
            // swallowed and the page load goes on.
            CookieSyncManager.createInstance(this.getApplicationContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        catch (Exception e)
        {
            
        }
    }
    
}
