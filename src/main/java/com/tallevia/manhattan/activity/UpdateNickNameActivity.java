/*
 * Edits the user's nickname. The current nickname arrives in the "nickname" extra, the clear
 * button shows only while the box has text, and the title bar's add button sends the trimmed text
 * through RequestManager.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.UpdateNickNameRequest;
import com.tallevia.manhattan.helper.RequestManager;

/** 修改昵称 */
public class UpdateNickNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	/* 显示昵称 */
	private EditText nickEdit;
	/* 清除昵称按钮 */
	private LinearLayout clearLayout;
	/* 网络请求 */
	private RequestManager requestManager;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_update_nickname);
	}

	@Override
	public void initViews() {
		super.setTitleText("修改昵称");
		super.showAddButtonText("确定");
		nickEdit = (EditText) findViewById(R.id.et_nickname);
		clearLayout = (LinearLayout) findViewById(R.id.ll_clear_nickname);
		/** 获取Intent数据 */
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			String nickname = bundle.getString("nickname");
			nickEdit.setText(nickname);
			// Moves the cursor to the end of the text. This requires the "nickname" extra to be
			// present whenever a bundle is, because getString returns null for a missing key.
			nickEdit.setSelection(nickname.length());
			clearLayout.setVisibility(TextUtils.isEmpty(nickEdit.getText().toString()) ?
					View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void initListeners() {
		// addLayout comes from BaseActivity; onClick matches its id, ll_add, as the submit action.
		addLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		nickEdit.addTextChangedListener(this);
	}

	@Override
	public void initData() {
		requestManager = RequestManager.getInstance();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_clear_nickname:
				nickEdit.setText("");
				break;
			case R.id.ll_add:
				// Trimming sends "  Tom " as "Tom"; a nickname of only spaces is sent as an empty
				// string.
				requestManager.updateNickName(this,
						new UpdateNickNameRequest(nickEdit.getText().toString().trim()));
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Applies the same visibility rule as initViews on every edit.
		clearLayout.setVisibility(TextUtils.isEmpty(nickEdit.getText().toString()) ?
				View.GONE : View.VISIBLE);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
