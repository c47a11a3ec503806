package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stand-in for the Umeng social service (not rebuilt): no platform app is installed, and sign-in
 * and profile requests report onError. Only a test may make one platform answer otherwise, through
 * setNextSignInForTest (nothing in the app calls it).
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static volatile SHARE_MEDIA signInPlatform;
    private static volatile Map<String, String> signInAuth;
    private static volatile Map<String, String> signInProfile;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Test hook: the platform counts as installed, and its next sign-in answers auth (openid,
     * access_token, ...) and then profile (screen_name or nickname, avatar URL, gender, ...), as
     * the platform's SDK would.
     */
    public static void setNextSignInForTest(SHARE_MEDIA platform, Map<String, String> auth, Map<String, String> profile) {
        signInPlatform = platform;
        signInAuth = auth;
        signInProfile = profile;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform == signInPlatform;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> auth = platform == signInPlatform ? signInAuth : null;
        signInAuth = null;
        // The listener is called before this method returns, while the library answers later, once
        // the platform's sign-in has run.
        if (auth != null) {
            listener.onComplete(platform, 0, auth);
        } else {
            listener.onError(platform, 0, new IllegalStateException(platform + " is not installed"));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = platform == signInPlatform ? signInProfile : null;
        signInProfile = null;
        signInPlatform = null;
        if (profile != null) {
            listener.onComplete(platform, 2, profile);
        } else {
            listener.onError(platform, 2, new IllegalStateException(platform + " is not installed"));
        }
    }

    /**
     * Ignores the result, unlike the library, which hands it to the platform's SDK to finish
     * sign-in or sharing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
