/*
 * Registration screen without a title bar where the user enters a phone number, an SMS code and a
 * password, can request the code, toggle password visibility and open the agreement. A TextWatcher
 * on all three fields keeps phone, code and password equal to the trimmed text. submitRegister
 * validates those copies, then shows a loading dialog and sends a RegisterRequest. The code
 * request sends the phone both in plain form and encrypted with TripleDesUtils. setSendCodeEnabled
 * is public and not called in this class.
 */
package com.tallevia.manhattan.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.RegisterRequest;
import com.tallevia.manhattan.bean.request.SendSmsRequest;
import com.tallevia.manhattan.helper.KeyboardHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.TripleDesUtils;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    public Button registerButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    public Button sendCodeButton;
    private ImageView passwordToggle;

    /**
     * 返回,关闭
     */
    private LinearLayout registerBackLayout;
    private LinearLayout closeLayout;
    private LinearLayout clearPhoneLayout;
    // 手机号
    private String phone;
    // 验证码
    private String code;
    // 密码
    private String password;

    /**
     * 密码是否可见
     */
    private boolean passwordVisible = false;
    private RequestManager requestManager;

    private RelativeLayout rootLayout;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_register);
        // 取消标题栏, 将状态栏透明化
        noTitleBar = true;
        translucentStatus = true;
    }

    @Override
    public void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        codeEdit = (EditText) findViewById(R.id.et_register_code);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        sendCodeButton = (Button) findViewById(R.id.btn_register_code);
        registerButton = (Button) findViewById(R.id.btn_register);
        passwordToggle = (ImageView) findViewById(R.id.iv_password_change);
        registerBackLayout = (LinearLayout) findViewById(R.id.ll_reg_back);
        closeLayout = (LinearLayout) findViewById(R.id.ll_reg_close);
        clearPhoneLayout = (LinearLayout) findViewById(R.id.ll_clear_phone_number);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_reg_root);
    }

    @Override
    public void initListeners() {
        clearPhoneLayout.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        registerBackLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        findViewById(R.id.tv_register_agreement).setOnClickListener(this);
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the keyboard on any touch-down that reaches the activity, that is one no child
        // view consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                KeyboardHelper.hideKeyboard(context);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_clear_phone_number: // 清除所有文字
                clearText(phoneEdit);
                break;
            case R.id.rl_reg_root: // 根Layout
                KeyboardHelper.hideKeyboard(context);
                break;
            case R.id.ll_reg_back: // 返回
                onBackPressed();
                break;
            case R.id.ll_reg_close: // 关闭
                onBackPressed();
                break;
            case R.id.btn_register_code: // 获取验证码
                // Read from the field here rather than the watcher copy; only emptiness and a
                // length of exactly 11 are checked, not whether all characters are digits.
                phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (phone.length() != 11) {
                    showToast("请输入11位正确的手机号码");
                } else {
                    // The request carries the plain number and its TripleDes ciphertext together.
                    requestManager.sendSms(this, new SendSmsRequest(phone, TripleDesUtils.encrypt(phone)));
                }
                break;
            case R.id.iv_password_change: // 密码是否可见
                togglePasswordVisibility();
                break;
            case R.id.btn_register: // 注册
                submitRegister();
                break;
            case R.id.tv_register_agreement: // 商城协议
                openActivity(RegisterAgreementActivity.class);
                break;
        }
    }

    private void clearText(EditText editText) {
        editText.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // An edit in any of the three fields refreshes all three copies.
        phone = phoneEdit.getText().toString().trim();
        code = codeEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        // The clear button is shown only while the phone field holds non-blank text; INVISIBLE
        // keeps its space in the layout.
        clearPhoneLayout.setVisibility(TextUtils.isEmpty(phone) ? LinearLayout.INVISIBLE : LinearLayout.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 设置验证码是否可点
     * @param isClickable 是否可点
     */
    public void setSendCodeEnabled(boolean isClickable) {
        // Clickable and enabled are set together, and text color and background switch between the
        // red active look and the gray inactive one.
        sendCodeButton.setClickable(isClickable);
        sendCodeButton.setEnabled(isClickable);
        sendCodeButton.setTextColor(isClickable ? getResources().getColor(R.color.white) : getResources().getColor(R.color.text_gray));
        sendCodeButton.setBackgroundResource(isClickable ? R.drawable.shape_login_btn_red : R.drawable.shape_sms_btn);
    }

    /**
     * 密码明文/密文切换
     */
    private void togglePasswordVisibility() {
        // PasswordTransformationMethod masks the characters, HideReturnsTransformationMethod shows
        // them as typed; the icon and flag change with them.
        if (passwordVisible) {
            passwordToggle.setImageResource(R.mipmap.password_empty);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordVisible = false;
        } else {
            passwordToggle.setImageResource(R.mipmap.password_normal);
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordVisible = true;
        }
        // Puts the cursor back at the end of the text after the switch.
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    /**
     * 注册
     */
    private void submitRegister() {
        // Checks run in order and only the first failure is reported: empty phone, code, password,
        // then phone length 11, code length 6, and last a password of 6 to 16 characters
        // inclusive; e.g. a 5-character password reaches the final else.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
        } else if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (phone.length() != 11) {
            showToast("请输入正确的手机号");
        } else if (code.length() != 6) {
            showToast("请输入正确的验证码");
        } else if (password.length() >= 6 && password.length() <= 16) {
            DialogUtils.showLoginingDialog(this);
            // 隐藏键盘
            KeyboardHelper.hideKeyboard(this);
            RegisterRequest registerRequest = new RegisterRequest(phone, "1", password, code);
            requestManager.register(this, registerRequest);
        } else {
            showToast("请使用由6-16位字符组成的密码");
        }
    }

}
