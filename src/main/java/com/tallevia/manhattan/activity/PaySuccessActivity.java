/*
 * Confirmation screen after a payment, holding the trade passed as tradeInfo. Both back and the go
 * button open the order detail for that trade and then have ActivityStack finish all activities
 * except MainActivity.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.order.Trade;
import com.tallevia.manhattan.manager.ActivityStack;

/**
 * 支付成功
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null when no extras were passed, and is then put into the detail intent as null.
     */
    private Trade trade;
    private Button goButton;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    public void initViews() {
        super.setTitleText("支付成功");
        goButton = (Button) findViewById(R.id.btn_go);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            trade = bundle.getParcelable("tradeInfo");
        }
    }

    @Override
    public void initListeners() {
        goButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("tradeInfo", trade);
        startActivity(intent);
        // Finishing runs after startActivity, so the detail screen is requested before the stack
        // is cleared.
        ActivityStack.finishAllExcept(MainActivity.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_go:
                // onBackPressed opens the order detail
                onBackPressed();
                break;
        }
    }
}
