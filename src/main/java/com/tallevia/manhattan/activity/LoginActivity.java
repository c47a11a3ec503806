/*
 * Runs the login screen, where users can sign in with a username and password or through QQ,
 * WeChat or Sina via ThirdPartyLoginHelper. Both inputs share this activity as their TextWatcher,
 * so every edit re-reads the two fields, trims them into the username and password fields, and
 * updates each field's clear button and icon. Login is sent through RequestManager as a
 * LoginRequest after a loading dialog is shown, and onDestroy closes that dialog. initData must
 * run before initViews, because initViews fills the username input from the name that initData
 * loads from PrefsManager. Activity results are passed on to UMShareAPI so the third-party login
 * flows can finish.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.LoginRequest;
import com.tallevia.manhattan.helper.KeyboardHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.thirdparty.login.ThirdPartyLoginHelper;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.PrefsManager;
import com.umeng.socialize.UMShareAPI;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private TextView registerText;
    private TextView forgetPasswordText;
    private EditText usernameInput;
    private EditText passwordInput;
    private ImageView usernameIcon;
    private ImageView passwordIcon;
    private RelativeLayout rootLayout;
    private LinearLayout loginBackLayout;// 返回按钮
    private LinearLayout clearUsernameLayout;
    private LinearLayout clearPasswordLayout;
    private ImageView qqIcon;
    private ImageView wechatIcon;
    private ImageView sinaIcon;

    public Button loginButton;
    private ThirdPartyLoginHelper loginHelper;
    // 与业务相关
    public String username;
    /**
     * Holds the trimmed password text. Only updateInputState assigns it, and attemptLogin submits
     * it.
     */
    public String password;
    private RequestManager requestManager;
    /**
     * initData sets this to "0", and attemptLogin passes it unchanged into every LoginRequest.
     */
    public String loginType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_login);
        noTitleBar = true;
        translucentStatus = true;
    }

    /**
     * Reads the username field, which only initData sets. When it is still null or empty, the
     * input stays blank. The updateInputState call at the end also refreshes the clear buttons and
     * icons for the restored text.
     */
    @Override
    public void initViews() {
        registerText = (TextView) findViewById(R.id.tv_register);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
        usernameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        usernameIcon = (ImageView) findViewById(R.id.iv_username);
        passwordIcon = (ImageView) findViewById(R.id.iv_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_login_root);
        loginBackLayout = (LinearLayout) findViewById(R.id.ll_login_back);
        clearUsernameLayout = (LinearLayout) findViewById(R.id.ll_clear_username);
        clearPasswordLayout = (LinearLayout) findViewById(R.id.ll_clear_password);
        qqIcon = (ImageView) findViewById(R.id.iv_qq);
        wechatIcon = (ImageView) findViewById(R.id.iv_wechat);
        sinaIcon = (ImageView) findViewById(R.id.iv_sina);


        // 恢复用户名
        if (!TextUtils.isEmpty(username)) {
            usernameInput.setText(username);
            usernameInput.setSelection(username.length()); // 使之焦点出现在输入框的最右端
        }

        // 刷新输入框状态
        updateInputState();
    }

    @Override
    public void initListeners() {
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        clearUsernameLayout.setOnClickListener(this);
        clearPasswordLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        loginBackLayout.setOnClickListener(this);
        qqIcon.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);
        sinaIcon.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        // 对用户名监听
        usernameInput.addTextChangedListener(this);
        // 对密码监听
        passwordInput.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        loginHelper = new ThirdPartyLoginHelper(this);
        PrefsManager prefsManager = PrefsManager.getInstance(this);

        requestManager = RequestManager.getInstance();
        loginType = "0";
        // 读取本地保存的上次登录的用户名, 显示在输入框上
        username = prefsManager.getUserName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog that attemptLogin may have opened, so it does not outlive the
        // screen that showed it.
        DialogUtils.dismissLoginingDialog(); // 销毁dialog
    }

    /**
     * Every tappable view registered in initListeners is handled here. The root layout is included
     * so that a tap outside the inputs hides the keyboard.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_login_root:// 点击根布局, 收起键盘
                KeyboardHelper.hideKeyboard(context);
                break;
            case R.id.ll_login_back: // 返回按钮
                finish();
                break;
            case R.id.ll_clear_username: // 清空用户名输入框
                // Setting empty text fires onTextChanged, which hides this clear button and
                // switches the icon to its empty image without a separate call.
                usernameInput.setText("");
                break;
            case R.id.ll_clear_password: // 清空密码输入框
                passwordInput.setText("");
                break;
            case R.id.tv_forget_password: // 忘记密码跳转
                openActivity(ForgetPasswordActivity.class);
                break;
            case R.id.btn_login: // 登录
                attemptLogin();
                break;
            case R.id.iv_qq:// qq登录
                loginHelper.loginWithQQ();
                break;
            case R.id.iv_wechat:// 微信登录
                loginHelper.loginWithWeChat();
                break;
            case R.id.iv_sina:// sina登录
                loginHelper.loginWithSina();
                break;
            case R.id.tv_register: // 注册页面跳转
                openActivity(RegisterActivity.class);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //noop
    }

    /**
     * 根据用户名、密码是否为空更新清除按钮和图标
     */
    private void updateInputState() {
        // Trimming means input made only of spaces counts as empty. For example, "  " becomes "",
        // so the clear button stays hidden and attemptLogin reports a missing value. Leading and
        // trailing spaces are also dropped from what is submitted.
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the row does not
        // shift as text appears or disappears.
        clearUsernameLayout.setVisibility(TextUtils.isEmpty(username) ? View.INVISIBLE : View.VISIBLE);
        clearPasswordLayout.setVisibility(TextUtils.isEmpty(password) ? View.INVISIBLE : View.VISIBLE);

        usernameIcon.setImageResource(TextUtils.isEmpty(username) ? R.mipmap.username_empty : R.mipmap.username_normal);
        passwordIcon.setImageResource(TextUtils.isEmpty(password) ? R.mipmap.password_empty : R.mipmap.password_normal);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The EditText already holds the edited text at this point, so updateInputState reads the
        // new value.
        updateInputState();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //noop
    }

    /**
     * 检查有效性, 如果是有效的, 请求登录
     */
    private void attemptLogin() {
        // Re-reads both inputs first, so the checks and the request use the current trimmed text
        // rather than the name loaded in initData.
        updateInputState();
        // Checks run in order. When both fields are empty, only the username message is shown.
        if (TextUtils.isEmpty(username)) {// 检查用户名
            showToast("请输入用户名");
        } else if (TextUtils.isEmpty(password)) {// 检查密码
            showToast("请输入密码");
        } else {
            // The dialog opens before the request is sent. Closing it here depends on other code,
            // and onDestroy also closes it.
            DialogUtils.showLoginingDialog(this); // 登录之前, 提示loading
            // 获取即将提交的实体
            final LoginRequest request = new LoginRequest(username, password, loginType);
            requestManager.login(this, request);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng social SDK so the QQ, WeChat and Sina login flows started
        // by loginHelper get their callbacks.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }
}
