/*
 * Lets the user bind a phone number in two steps: request a code for the typed number, then submit
 * the code. The phone field is watched so that phoneNumber and the clear button follow every edit.
 * Clicks check the cached number, and the code field at bind time, before calling the shared
 * RequestManager. updateGetCodeButton is public and only restyles the get-code button between its
 * active and inactive looks.
 */
package com.tallevia.manhattan.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.SendBindMobileRequest;
import com.tallevia.manhattan.bean.request.ValidateBindMobileRequest;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.helper.RequestManager;

public class BindMobileActivity extends BaseActivity implements TextWatcher, View.OnClickListener
{

    private EditText phoneInput;

    private EditText codeInput;

    private TextView tipText;

    public Button getCodeButton;

    public Button bindButton;

    private LinearLayout clearPhoneLayout;

    private RequestManager requestManager;

    /**
     * Copy of the phone field's text, refreshed in onTextChanged on every edit; the click handlers
     * read this field rather than the EditText.
     */
    private String phoneNumber;

    /**
     * Read from the code field only when bind is tapped, after the phone check has passed.
     */
    private String verificationCode;

    @Override
    public void initLayout()
    {
        this.setContentView(R.layout.activity_bind_mobile);
    }

    @Override
    public void initViews()
    {
        this.setTitleText("\u7ed1\u5b9a\u624b\u673a\u53f7\u7801");
        this.phoneInput = (EditText) this.findViewById(R.id.et_phone_number);
        this.codeInput = (EditText) this.findViewById(R.id.et_code);
        this.tipText = (TextView) this.findViewById(R.id.tv_text);
        this.getCodeButton = (Button) this.findViewById(R.id.btn_get_code);
        this.bindButton = (Button) this.findViewById(R.id.btn_bind);
        this.clearPhoneLayout = (LinearLayout) this.findViewById(R.id.ll_clear_phone_number);

        // The tip is hidden only when a UserInfoActivity instance is on the activity stack;
        // otherwise it keeps its layout visibility.
        if (ActivityStack.findActivity(UserInfoActivity.class) != null)
        {
            this.tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners()
    {
        // backLayout belongs to BaseActivity; its clicks reach onClick here, which hands every
        // click to super before its own switch.
        this.backLayout.setOnClickListener(this);
        this.getCodeButton.setOnClickListener(this);
        this.bindButton.setOnClickListener(this);
        this.clearPhoneLayout.setOnClickListener(this);
        // Registering the watcher on the phone field alone means code edits never touch
        // phoneNumber or the clear button.
        this.phoneInput.addTextChangedListener(this);
    }

    @Override
    public void initData()
    {
        this.requestManager = RequestManager.getInstance();
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.ll_clear_phone_number:
                // Setting empty text fires onTextChanged, which empties phoneNumber and hides the
                // clear button, so nothing else has to be reset here.
                this.phoneInput.setText("");
                break;
            case R.id.btn_get_code:
                if (TextUtils.isEmpty(this.phoneNumber))
                {
                    this.showToast("\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    break;
                }
                // Only the phone number goes into this request; an empty number shows a toast and
                // sends nothing.
                this.requestManager.sendBindMobile(this, new SendBindMobileRequest(this.phoneNumber));
                break;
            case R.id.btn_bind:
                // Bind checks the phone first and then the code, showing the toast for the first
                // one that is empty, yet only the code is put into the request.
                if (TextUtils.isEmpty(this.phoneNumber))
                {
                    this.showToast("\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    break;
                }
                this.verificationCode = this.codeInput.getText().toString();
                if (TextUtils.isEmpty(this.verificationCode))
                {
                    this.showToast("\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    break;
                }
                this.requestManager.validateBindMobile(this, new ValidateBindMobileRequest(this.verificationCode));
                break;
        }
    }

    /**
     * Clickable and enabled are switched together; true gives white text on the red background,
     * false gives gray text on the SMS background.
     */
    public void updateGetCodeButton(boolean isClickable)
    {
        this.getCodeButton.setClickable(isClickable);
        this.getCodeButton.setEnabled(isClickable);
        this.getCodeButton
                .setTextColor(isClickable ? getResources().getColor(R.color.white) : getResources()
                        .getColor(R.color.text_gray));
        this.getCodeButton.setBackgroundResource(isClickable ? R.drawable.shape_login_btn_red
                : R.drawable.shape_sms_btn);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
    {
        // Empty text hides the clear button with INVISIBLE rather than GONE, so the row keeps its
        // width; any character shows it again.
        this.phoneNumber = this.phoneInput.getText().toString();

        this.clearPhoneLayout.setVisibility(TextUtils.isEmpty(this.phoneNumber) ? View.INVISIBLE
                : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }
}
