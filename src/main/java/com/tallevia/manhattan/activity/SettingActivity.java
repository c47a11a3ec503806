/*
 * Runs the settings screen: it shows the version name and cache size, switches push notifications
 * through PushManager, clears the cache through a dialog, and opens the about page. It also logs
 * out and checks for app updates. The push state is read once in initLayout, sets the toggle's
 * starting position in initViews and is then flipped locally by each toggle callback. Update
 * checks run from the version row and from onResume while pageVisible is true.
 */
package com.tallevia.manhattan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.helper.AppVersionHelper;
import com.tallevia.manhattan.helper.CacheCleaner;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.view.widget.ToggleButton;

/**
 * 设置窗口页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		ToggleButton.OnToggleChangedListener {

	/** 清除缓存布局 */
	private LinearLayout clearCacheLayout;

	/** 版本变化布局 */
	private LinearLayout versionLayout;

	/** 是否请求更新版本 */
	public boolean updateRequested;

	/** 推送动作布局 */
	private RelativeLayout pushLayout;

	/** 关于我们动作布局 */
	private RelativeLayout aboutLayout;

	/** 注销动作布局 */
	private LinearLayout logoutLayout;

	/** 打开推送开关布局 */
	private ToggleButton pushToggle;

	/** 是否开启推送功能 */
	private boolean pushEnabled;

	/** 当前是否在显示屏幕 */
	private boolean pageVisible;

	/** 缓存大小 */
	public TextView cacheSizeText;

	/** 版本更新后的文本信息 */
	public TextView versionChangeText;

	/** 版本更新的文本信息 */
	public TextView versionNameText;

	/** 版本更新是否启用图标指示 */
	public ImageView versionChangeIcon;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_setting);
		// Read before initViews so the toggle can be set to match the push service's current
		// state.
		pushEnabled = PushManager.getInstance().isPushTurnedOn(this);
	}

	@Override
	public void initViews() {
		super.setTitleText("设置");
		clearCacheLayout = (LinearLayout) findViewById(R.id.ll_clear_cache);
		pushLayout = (RelativeLayout) findViewById(R.id.rl_push_set);
		versionLayout = (LinearLayout) findViewById(R.id.ll_version_change);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_we);
		logoutLayout = (LinearLayout) findViewById(R.id.rl_logout);
		pushToggle = (ToggleButton) findViewById(R.id.tb_push);
		cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
		versionChangeText = (TextView) findViewById(R.id.tv_version_change);
		versionNameText = (TextView) findViewById(R.id.tv_version_name);
		versionChangeIcon = (ImageView) findViewById(R.id.iv_version_change);

		versionNameText.setText("v" + AppVersionHelper.getVersionName(this));
		if (pushEnabled) {
			pushToggle.turnOn();
		} else {
			pushToggle.turnOff();
		}

		// INVISIBLE rather than GONE keeps the row's space when no user is logged in.
		logoutLayout.setVisibility(app.isLoggedIn() ? View.VISIBLE : View.INVISIBLE);

		showCacheSize();
	}

	public void showCacheSize() {
		// Any exception while measuring the cache is printed, and the text keeps its previous
		// value.
		try {
			cacheSizeText.setText(CacheCleaner.getCacheSize(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initListeners() {
		clearCacheLayout.setOnClickListener(this);
		pushLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		pushToggle.setOnToggleChanged(this);
	}

	@Override
	public void initData() {
		pageVisible = true;
	}

	/**
	 * 当离开该页面时，通知更新窗口已经不可视
	 */
	@Override
	public void onPause() {
		super.onPause();
		pageVisible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check only runs while pageVisible is true; onPause clears it and only initData sets
		// it, so a resume after a pause skips the check.
		if (pageVisible) {
			checkForUpdate();
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first, then the page's own rows are matched by id.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_clear_cache:
				DialogUtils.showClearCacheDialog(this);
				break;

			// 版本检查并更新
			case R.id.ll_version_change:
				// updateRequested is set before checkForUpdate so it is already true when the
				// check runs.
				updateRequested = true;
				checkForUpdate();

				break;

			// 关于我们页面打开
			case R.id.rl_about_we:
				openActivity(AboutWeActivity.class);
				break;

			case R.id.rl_logout:
				RequestManager.getInstance().logout(this);
				break;

			default: {
			}
		}
	}

	/**
	 * 检测版本更新
	 */
	private void checkForUpdate() {
		AppVersionHelper.checkUpdate(this);
	}

	/**
	 * 推送开关执行动作
	 *
	 * @param on 开关状态
	 */
	@Override
	public void onPushToggled(boolean on) {
		// The on argument is not read; the stored pushEnabled decides the direction. Each callback
		// turns push off if it was on and on if it was off, keeping pushEnabled in step with the
		// calls made to the service.
		if (pushEnabled) {
			PushManager.getInstance().turnOffPush(this);
			pushEnabled = false;
		} else {
			PushManager.getInstance().turnOnPush(this);
			pushEnabled = true;
		}
	}
}
