/*
 * Feedback screen: the user types a message, sees how many of 255 characters remain, and sends it
 * with the title-bar action. onTextChanged copies the text into feedbackContent on every edit.
 * onClick sends that copy rather than reading the EditText, so feedbackContent must already be up
 * to date when the button is tapped.
 */
package com.tallevia.manhattan.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.FeedBackRequest;
import com.tallevia.manhattan.helper.RequestManager;

/**
 * 反馈
 */
public class FeedBackActivity extends BaseActivity implements TextWatcher {
    private EditText feedbackInput;
    private TextView charCountView;

    /**
     * Used only to work out the remaining-character text shown under the input.
     */
    private final int maxLength = 255;
    /**
     * Null until the first edit, so tapping send before typing anything shows the prompt through
     * TextUtils.isEmpty.
     */
    private String feedbackContent;

    private RequestManager requestManager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void initViews() {
        super.setTitleText("意见反馈");
        super.showAddButtonText("发送");
        feedbackInput = (EditText) findViewById(R.id.et_feedback);
        charCountView = (TextView) findViewById(R.id.tv_can_input_char);
    }

    @Override
    public void initListeners() {
        // addLayout is the title-bar action set up by showAddButtonText, and its click reaches
        // onClick as ll_add.
        addLayout.setOnClickListener(this);
        feedbackInput.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_add:
                // Blocks empty input only; text made only of spaces is still sent.
                if (TextUtils.isEmpty(feedbackContent)) {
                    showToast("您想告诉我们什么呢？");
                    return;
                }
                FeedBackRequest feedBackRequest = new FeedBackRequest(feedbackContent, "D");
                requestManager.sendFeedBack(this, feedBackRequest);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        feedbackContent = feedbackInput.getText().toString();
        // Clamped at zero for the display: 260 characters gives -5 and shows 0.
        int len = maxLength - feedbackContent.length();
        charCountView.setText("还可以输入" + (len <= 0 ? 0 : len) + "个字符");
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
