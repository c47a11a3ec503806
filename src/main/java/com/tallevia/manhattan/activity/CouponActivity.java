/*
 * Coupon screen: lists the user's coupons and lets the user activate a new one by typing its code.
 * initData clears the stored coupon-point flag and asks RequestManager for the list, passing this
 * activity. The public list and adapter fields are not filled in this class, so the loaded data is
 * bound to them elsewhere. Touches on the scroll view or the list hide the soft keyboard.
 */
package com.tallevia.manhattan.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.CouponListAdapter;
import com.tallevia.manhattan.bean.request.ActivationCouponRequest;
import com.tallevia.manhattan.helper.KeyboardHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.PrefsManager;

/**
 * 优惠券
 */
public class CouponActivity extends BaseActivity implements View.OnTouchListener {
    private ScrollView scrollView;
    /**
     * Public and never assigned data here; the request path works with it through this activity
     * reference.
     */
    public ListView couponList;
    public CouponListAdapter couponAdapter;
    private Button activationButton;
    private EditText couponInput;

    private RequestManager requestManager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_coupon);
    }

    @Override
    public void initViews() {
        super.setTitleText("优惠券");
        activationButton = (Button) findViewById(R.id.btn_activation);
        couponInput = (EditText) findViewById(R.id.et_aoupon_input);
        scrollView = (ScrollView) findViewById(R.id.sv_coupon);
        couponList = (ListView) findViewById(R.id.lv_coupon_list);
        // The ListView shows this view while it has no items, including before the request
        // returns.
        couponList.setEmptyView(findViewById(R.id.ll_empty_coupon));
    }

    @Override
    public void initListeners() {
        // Passes this as a click listener, a role it gets from BaseActivity, whose onClick this
        // class overrides.
        activationButton.setOnClickListener(this);
        scrollView.setOnTouchListener(this);
        couponList.setOnTouchListener(this);
    }

    @Override
    public void initData() {
        // Clears the coupon-point flag as soon as the screen is opened, before the list has
        // loaded.
        PrefsManager.getInstance(this).setShowCouponPoint(false);
        requestManager = RequestManager.getInstance();
        // The result goes back to this activity rather than being returned here.
        requestManager.getCouponList(this);
    }

    @Override
    public void onClick(View view) {
        // Base handling runs first; this screen then handles only its activate button.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_activation:
                // Trimming makes input that is only spaces count as empty, so the prompt shows and
                // no request is sent.
                String code = couponInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入优惠券码");
                } else {
                    requestManager.activateCoupon(this, new ActivationCouponRequest(code));
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardHelper.hideKeyboard(context);
        }
        // Returning false leaves the event unconsumed, so scrolling and list taps still work after
        // the keyboard is hidden.
        return false;
    }
}
