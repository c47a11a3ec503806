/*
 * Processes the login reply for three callers: auto-login from SplashActivity, union login, and
 * mobile login from LoginActivity. On code 200 the application is marked logged in, and splash
 * logins stop there. Union login fetches user info with the original request; mobile login stores
 * the credentials. Both then close the login screen and refresh MainActivity's me tab unless a
 * FindH5Activity is open. Failure codes are shown only when the caller is LoginActivity, and the
 * logging-in dialog is dismissed first on both success and error.
 */
package com.tallevia.manhattan.callback;

import com.google.gson.Gson;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.FindH5Activity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.MainActivity;
import com.tallevia.manhattan.activity.SplashActivity;
import com.tallevia.manhattan.bean.request.UnionLoginRequest;
import com.tallevia.manhattan.bean.response.LoginResponse;
import com.tallevia.manhattan.bean.response.status.UnionLoginEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.common.MissBearApplication;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.NetworkUtils;
import com.tallevia.manhattan.tools.PrefsManager;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;

public class LoginCallback implements Callback.CommonCallback<String> {

    private BaseActivity activity;
    /**
     * Kept only for union login, where it is passed on to getUserInfoWithLogin.
     */
    private UnionLoginRequest request;

    public LoginCallback(BaseActivity activity, UnionLoginRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.logInfo("login result:" + result);
        // Dismissed before parsing, so the dialog closes whatever the reply code is.
        DialogUtils.dismissLoginingDialog();

        LoginResponse response = new Gson().fromJson(result, LoginResponse.class);
        if (response.getCode() == 200) {
            MissBearApplication app = (MissBearApplication) activity.getApplication();
            app.setLoggedIn(true);

            if (activity instanceof SplashActivity) {
                // 来自自动登录的请求
                LogUtils.logInfo("来自自动登录的请求");

            } else {
                // 联合登录
                if (response.getData() == null) {
                    LogUtils.logInfo("来自登录页的联合登录");
                    // 关闭之前的页面，进行登录
                    LoginActivity loginActivity = (LoginActivity)
                            ActivityStack.findActivity(LoginActivity.class);
                    if (loginActivity != null) {
                        loginActivity.finish();
                    }
                    // Relies on MainActivity being present in ActivityStack; its result is used
                    // directly, here and again below.
                    MainActivity mainActivity = (MainActivity) ActivityStack.findActivity(MainActivity.class);
                    RequestManager.getInstance().getUserInfoWithLogin(mainActivity.getMeFragment(), request);

                } else {    // 手机登录
                    // The mobile path requires the caller to be LoginActivity, which this cast
                    // depends on.
                    LoginActivity loginActivity = (LoginActivity) activity;

                    // 保存用户账号信息
                    PrefsManager prefs = PrefsManager.getInstance(loginActivity);
                    prefs.setAutoLogin(true);
                    prefs.setUserName(loginActivity.username);
                    prefs.setPassword(loginActivity.password);
                    prefs.setUnionModel(UnionLoginEnum.MOBILE.getSource());

                    loginActivity.finish();
                }

                activity.showToast("登陆成功");
                // While a FindH5Activity is on the stack, the me tab is not refreshed.
                if (ActivityStack.findActivity(FindH5Activity.class) == null) {
                    MainActivity mainActivity = (MainActivity) ActivityStack.findActivity(MainActivity.class);
                    mainActivity.getMeFragment().refreshUserInfo();
                }
            }

        } else {
            if (activity instanceof LoginActivity) {
                // 错误码10764时去掉提示中逗号及其之后的内容
                if (response.getCode() == 10764) {
                    String s = response.getMsg();
                    String extraMsg = response.getMsg().substring(s.indexOf("，"), s.length());
                    activity.showToast(response.getMsg().replace(extraMsg, ""));
                } else {
                    activity.showToast(response.getMsg());
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        LogUtils.logInfo("Login onError");
        DialogUtils.dismissLoginingDialog();

        // Connectivity problems are toasted only on LoginActivity, so splash auto-login stays
        // silent; any other error toasts a server fault on every caller.
        if (!NetworkUtils.isNetworkAvailable(activity)
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {
            if (activity instanceof LoginActivity) {
                activity.showToastResId(R.string.network_error);
            }

        } else {    // 服务器异常
            activity.showToast("服务器出现异常");
        }

    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
