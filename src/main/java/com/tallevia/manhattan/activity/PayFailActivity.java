/*
 * Lets the user retry a failed payment by showing the amount, offering three payment methods with
 * one selection marker, and resubmitting the trade through RequestManager with the chosen method.
 * The trade arrives as the tradeInfo extra, and its stored pay type preselects a method. When the
 * trade has no payment, or its payment text is 0, the order detail is requested instead of showing
 * an amount. Back opens the order detail for the same trade and has ActivityStack finish
 * everything except MainActivity. initData must run before initViews because the request manager
 * is used there.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.OrderDetailRequest;
import com.tallevia.manhattan.bean.request.SubmitOrderRequest;
import com.tallevia.manhattan.bean.response.order.Trade;
import com.tallevia.manhattan.bean.response.status.PayTypeEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.tools.DialogUtils;

/**
 * 支付失败
 */
public class PayFailActivity extends BaseActivity implements View.OnClickListener {

    private RequestManager requestManager;
    /**
     * Defaults to ALIPAY in initData, then is replaced by the trade's stored type and afterwards
     * by each method tap; read when continuing payment.
     */
    public PayTypeEnum payType;
    public Trade trade;
    public TextView payMoneyText;
    // 支付方式选择
    private ImageView alipaySelect;
    private ImageView wechatSelect;
    private ImageView cmbSelect;
    private LinearLayout continuePayLayout;
    private LinearLayout alipayLayout;
    private LinearLayout wechatLayout;
    private LinearLayout cmbLayout;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_pay_fail);
    }

    @Override
    public void initViews() {
        super.setTitleText("支付失败");
        continuePayLayout = (LinearLayout) findViewById(R.id.ll_fail_continue_pay);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_alipay);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_weichatpay);
        cmbLayout = (LinearLayout) findViewById(R.id.ll_cmb_onenet);
        payMoneyText = (TextView) findViewById(R.id.tv_need_pay_money);
        alipaySelect = (ImageView) findViewById(R.id.iv_ali_select);
        wechatSelect = (ImageView) findViewById(R.id.iv_weichat_select);
        cmbSelect = (ImageView) findViewById(R.id.iv_cmb_onenet_select);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            trade = bundle.getParcelable("tradeInfo");
            // Maps the stored type name back to the enum; the markers treat any result other than
            // CMB_ONE_NET or WECHAT_PAY, null included, as Alipay.
            payType = PayTypeEnum.getPayTypeEnumByTypeName(trade.getPayType());
            // A null payment or one whose text is exactly 0 leaves the amount to the order detail
            // request; a text such as 0.0 does not match and is shown after the ¥ sign.
            if (trade.getPayment() == null || TextUtils.equals(trade.getPayment().toString(), "0")) {
                requestManager.getOrderDetail(this, new OrderDetailRequest(trade.getTradeSn()));
            } else {
                payMoneyText.setText("¥" + trade.getPayment().toString());
            }
        }
        // Runs whether or not extras were given, so the markers always reflect payType.
        updatePayTypeSelection(payType);
    }

    @Override
    public void initListeners() {
        continuePayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        cmbLayout.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the loading dialog whenever this screen is paused, so it is not left on screen.
        DialogUtils.dismissLoginingDialog();
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
        payType = PayTypeEnum.ALIPAY;
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen: it opens the order detail for this trade,
        // then has ActivityStack finish all activities except MainActivity.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("tradeInfo", trade);
        startActivity(intent);
        ActivityStack.finishAllExcept(MainActivity.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_fail_continue_pay: // 继续支付
                // The chosen type is written back onto trade before submitting, so the trade
                // passed along carries the method actually used.
                trade.setPayType(payType.getTypeName());
                // The numeric pay type goes through the inherited formatInt before being placed in
                // the request.
                SubmitOrderRequest submitOrder = new SubmitOrderRequest(trade.getTradeId(), formatInt(payType.getType()), "app");
                requestManager.submitOrder(this, trade, submitOrder);
                break;
            case R.id.ll_alipay: // 支付宝
                payType = PayTypeEnum.ALIPAY;
                updatePayTypeSelection(payType);
                break;
            case R.id.ll_weichatpay: // 微信
                payType = PayTypeEnum.WECHAT_PAY;
                updatePayTypeSelection(payType);
                break;
            case R.id.ll_cmb_onenet: // 一网通
                payType = PayTypeEnum.CMB_ONE_NET;
                updatePayTypeSelection(payType);
                break;
        }
    }

    /**
     * 更新支付类型UI
     * @param payType 支付类型
     */
    private void updatePayTypeSelection(PayTypeEnum payType) {
        // Exactly one of the three markers gets the red select image and the other two the
        // unselected image, with Alipay as the fallback branch.
        if (payType == PayTypeEnum.CMB_ONE_NET) {
            alipaySelect.setImageResource(R.mipmap.gift_card_no_select);
            cmbSelect.setImageResource(R.mipmap.red_select);
            wechatSelect.setImageResource(R.mipmap.gift_card_no_select);
        } else if (payType == PayTypeEnum.WECHAT_PAY) {
            alipaySelect.setImageResource(R.mipmap.gift_card_no_select);
            cmbSelect.setImageResource(R.mipmap.gift_card_no_select);
            wechatSelect.setImageResource(R.mipmap.red_select);
        } else {
            alipaySelect.setImageResource(R.mipmap.red_select);
            cmbSelect.setImageResource(R.mipmap.gift_card_no_select);
            wechatSelect.setImageResource(R.mipmap.gift_card_no_select);
        }
    }
}
