/*
 * Shows a two-second splash, starts the push SDK and tries an automatic login, then opens either
 * the guide or the main page. initViews posts one delayed message whose what value is MSG_GUIDE on
 * first run and MSG_MAIN otherwise, and the handler turns that message into the next activity. Any
 * pushData extra given to this activity is forwarded to MainActivity.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.LoginRequest;
import com.tallevia.manhattan.bean.request.UnionLoginRequest;
import com.tallevia.manhattan.bean.response.status.UnionLoginEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.PrefsManager;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

	/** 启动页延迟跳转的时间（以毫秒为单位）：2秒 */
	private final int SPLASH_DELAY = 2000;

	/** 引导页启动标志 */
	private final int MSG_GUIDE = 1;

	/** 主页启动标志 */
	private final int MSG_MAIN = 2;

	/** 处理消息 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If the activity was destroyed during the delay, no page is opened, but finish still
			// runs.
			if (!destroyed) {
				if (msg.what == MSG_GUIDE) {
					openActivity(GuideActivity.class);
				} else { // 进入主页
					// With extras present, pushData is copied onto the MainActivity intent. This
					// branch returns before finish, so only the other paths finish the splash
					// here.
					Bundle extra = getIntent().getExtras();
					if (extra != null) {
						Intent intent = createIntent(MainActivity.class);
						intent.putExtra("pushData", (Parcelable) extra.getParcelable("pushData"));
						startActivity(intent);
						return;
					} else {
						openActivity(MainActivity.class);
					}
				}
			}
			finish();
		}

	};

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_splash);
		noTitleBar = true;
		translucentStatus = true;
		setFullScreen();

		// The push SDK is started with the application context, and the client id is logged
		// afterwards.
		PushManager.getInstance().initialize(this.getApplicationContext());
		LogUtils.logInfo("clientId:" + PushManager.getInstance().getClientid(this));

		autoLogin();
	}

	@Override
	public void initViews() {
		// 获取首次启动的标记
		PrefsManager prefsManager = PrefsManager.getInstance(this);
		// 发送一条延时消息，打开引导页或主页
		boolean isFirstRun = prefsManager.isFirstRun();
		// Example: on first run the MSG_GUIDE message arrives 2000 ms later and opens
		// GuideActivity; otherwise MSG_MAIN opens MainActivity.
		handler.sendEmptyMessageDelayed(isFirstRun ? MSG_GUIDE : MSG_MAIN, SPLASH_DELAY);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {

	}

	private void autoLogin() {
		PrefsManager prefsManager = PrefsManager.getInstance(this);
		boolean isAutoLogin = prefsManager.isAutoLogin();
		String unionModel = prefsManager.getUnionModel();

		// Auto login needs both a stored union model and the auto-login flag; otherwise no request
		// is made.
		if (!TextUtils.isEmpty(unionModel) && isAutoLogin) {
			// The mobile model logs in with the stored user name and password, and any other model
			// logs in with openId and token plus the model itself. A missing value in either pair
			// skips the request.
			if (TextUtils.equals(unionModel, UnionLoginEnum.MOBILE.getSource())) {
				String userName = prefsManager.getUserName();
				String password = prefsManager.getPassword();

				if (!TextUtils.isEmpty(userName)
						&& !TextUtils.isEmpty(password) && isAutoLogin) {
					LoginRequest loginRequest = new LoginRequest(userName, password, "0");
					RequestManager.getInstance().login(this, loginRequest);
				}
			} else {
				String openId = prefsManager.getOpenId();
				String token = prefsManager.getToken();
				if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(token)) {
					UnionLoginRequest unionLoginRequest = new UnionLoginRequest(openId, token, unionModel);
					RequestManager.getInstance().unionLogin(this, unionLoginRequest);
				}
			}
		}
	}
}
