/*
 * Logs in through the Umeng social SDK with QQ, Sina Weibo or WeChat in two callback stages. Each
 * loginWith method checks that the platform app is installed and starts OAuth with loginListener.
 * On success, loginListener puts the openid, token, source and union id into the shared
 * loginRequest, then asks for the platform profile with userInfoListener. That listener adds
 * nickname, avatar, location and sex, saves the credentials to preferences with auto-login on, and
 * sends unionLogin through the MainActivity found on ActivityStack. The context must be a
 * LoginActivity, because every stage casts it.
 */
package com.tallevia.manhattan.thirdparty.login;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.bean.request.UnionLoginRequest;
import com.tallevia.manhattan.bean.response.status.UnionLoginEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.PrefsManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdPartyLoginHelper {

    private Context context;
    private UMShareAPI shareApi;
    /**
     * Filled when OAuth completes, then used as the host for both the profile fetch and
     * unionLogin.
     */
    private MainActivity mainActivity;
    /**
     * One request per helper, filled in two steps: ids in loginListener, then profile fields in
     * userInfoListener.
     */
    private UnionLoginRequest loginRequest;
    private PrefsManager userPrefs;

    public ThirdPartyLoginHelper(Context context) {
        this.context = context;
        shareApi = UMShareAPI.get(context);
        loginRequest = new UnionLoginRequest();
        userPrefs = PrefsManager.getInstance(context);
    }

    public void loginWithQQ() {
        // Without the QQ app installed, no OAuth starts and only a toast asks the user to install
        // it.
        if (shareApi.isInstall((LoginActivity) context, SHARE_MEDIA.QQ)) {
            shareApi.doOauthVerify((LoginActivity) context, SHARE_MEDIA.QQ, loginListener);
        } else {
            Toast.makeText(context, "请先安装安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    public void loginWithSina() {
        if (shareApi.isInstall((LoginActivity) context, SHARE_MEDIA.SINA)) {
            shareApi.doOauthVerify((LoginActivity) context, SHARE_MEDIA.SINA, loginListener);
        } else {
            Toast.makeText(context, "请先安装新浪微博", Toast.LENGTH_SHORT).show();
        }
    }

    public void loginWithWeChat() {
        if (shareApi.isInstall((LoginActivity) context, SHARE_MEDIA.WEIXIN)) {
            shareApi.doOauthVerify((LoginActivity) context, SHARE_MEDIA.WEIXIN, loginListener);
        } else {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    private UMAuthListener loginListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // userInfoListener's onError and onCancel close the logging-in dialog opened here.
            DialogUtils.showLoginingDialog((LoginActivity) context);
            mainActivity = (MainActivity) ActivityStack.findActivity(MainActivity.class);
            // only the keys are logged, the values hold the access token
            LogUtils.logInfo("data:" + data.keySet());
            if (SHARE_MEDIA.QQ == platform) {
                LogUtils.logInfo("from qq login");
                loginRequest.setOpenid(data.get("openid"));
                loginRequest.setToken(data.get("access_token"));
                loginRequest.setSource(sourceOf(platform));
                // QQ's union id comes from the "uid" key, while WeChat uses "unionid".
                loginRequest.setUnionid(data.get("uid"));
            } else if (SHARE_MEDIA.WEIXIN == platform) {
                LogUtils.logInfo("from weichat login");
                loginRequest.setOpenid(data.get("openid"));
                loginRequest.setToken(data.get("access_token"));
                loginRequest.setSource(sourceOf(platform));
                loginRequest.setUnionid(data.get("unionid"));
            } else {
                LogUtils.logInfo("from sina login");
                // Sina has no separate openid here, so its "uid" fills both the openid and the
                // union id.
                loginRequest.setOpenid(data.get("uid"));
                loginRequest.setToken(data.get("access_token"));
                loginRequest.setSource(sourceOf(platform));
                loginRequest.setUnionid(data.get("uid"));
            }
            // The profile arrives later in userInfoListener, which stores the account in the
            // preferences once it has the profile.
            shareApi.getPlatformInfo(mainActivity, platform, userInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // When data is null, nothing is stored and no login request is sent.
            if (data != null) {
                LogUtils.logInfo("info:" + data.toString());
                if (SHARE_MEDIA.QQ == platform) {
                    loginRequest.setNickname(data.get("screen_name"));
                    loginRequest.setRealName(data.get("screen_name"));
                    loginRequest.setAvatar(data.get("profile_image_url"));
                    loginRequest.setProvince(data.get("province"));
                    loginRequest.setCity(data.get("city"));
                    // The QQ gender string "女" (female) becomes "0" and any other value becomes
                    // "1". This matches the 0 female and 1 male codes; WeChat and Sina values are
                    // passed through unchanged.
                    loginRequest.setSex(TextUtils.equals(data.get("gender"), "女") ? "0" : "1");
                } else if (SHARE_MEDIA.WEIXIN == platform) {
                    LogUtils.logInfo("from weichat login");
                    loginRequest.setNickname(data.get("nickname"));
                    loginRequest.setRealName(data.get("nickname"));
                    loginRequest.setAvatar(data.get("headimgurl"));
                    loginRequest.setProvince(data.get("province"));
                    loginRequest.setCity(data.get("city"));
                    loginRequest.setSex(data.get("sex"));
                } else {
                    loginRequest.setNickname(data.get("screen_name"));
                    loginRequest.setRealName(data.get("screen_name"));
                    loginRequest.setAvatar(data.get("profile_image_url"));
                    loginRequest.setSex(data.get("gender"));
                }
                // The credentials are saved and auto-login is enabled before unionLogin is sent,
                // whatever that request returns.
                userPrefs.setOpenId(loginRequest.getOpenid());
                userPrefs.setToken(loginRequest.getToken());
                userPrefs.setUnionModel(loginRequest.getSource());
                userPrefs.setAutoLogin(true);
                RequestManager.getInstance().unionLogin(mainActivity, loginRequest);
            }
        }

        // A failed or cancelled profile fetch closes the logging-in dialog and stores nothing.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            DialogUtils.dismissLoginingDialog();
            Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            DialogUtils.dismissLoginingDialog();
        }
    };

    /**
     * Maps QQ and WeChat to their own UnionLoginEnum source; every other platform maps to Sina's.
     */
    public String sourceOf(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? UnionLoginEnum.QQ.getSource() :
                platform == SHARE_MEDIA.WEIXIN ? UnionLoginEnum.WECHAT.getSource() :
                        UnionLoginEnum.SINA.getSource();
    }
}
