/*
 * Application subclass that does one-time process setup in onCreate and holds a logged-in flag for
 * any code that reaches the application object. onCreate installs leak detection, turns on
 * logging, initialises Fresco and xUtils, configures Umeng analytics, and registers share
 * credentials for Weibo, QQ and WeChat. clearImageCache empties the Fresco image pipeline caches.
 */
package com.tallevia.manhattan.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tallevia.manhattan.tools.LogUtils;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import org.xutils.x;

/**
 * Holds the process-wide logged-in flag.
 */
public class MissBearApplication extends Application {
    /**
     * Held only in memory, so it starts as false each time the process starts.
     */
    private boolean loggedIn;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //检测内存溢出
        LeakCanary.install(this);

        LogUtils.enabled = true;
        Fresco.initialize(this);
        x.Ext.init(this);
        // Activity-duration tracking is switched off here, and crash capture is switched on two
        // lines below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(true);

        //微博
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        // Weibo OAuth redirect address used by the share SDK configuration.
        Config.REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    public void clearImageCache() {
        Fresco.getImagePipeline().clearCaches();
    }
}
