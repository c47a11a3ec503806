/*
 * Copies every cookie in xUtils's DbCookieStore into the WebView CookieManager under the given
 * url, then syncs, so a WebView opening that url sends the same session.
 */
package com.tallevia.manhattan.tools;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import org.xutils.http.cookie.DbCookieStore;

import java.net.HttpCookie;

/**
 * WebView Cookie工具
 */
public class CookieUtils {

    /**
     * 把网络请求保存的会话Cookie交给WebView, 打开url时带上登录状态
     */
    public static void setSessionCookie(Context context, String url) {
        // createInstance must run before the getInstance().sync() call below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (HttpCookie cookie : DbCookieStore.INSTANCE.getCookies()) {
            // Only the name and value are passed, without domain, path or expiry, so each cookie
            // is set for the given url.
            cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue());
        }
        CookieSyncManager.getInstance().sync();
    }
}
