/*
 * Shows the details of one trade and gives the two status buttons their actions. The trade, its
 * goods list and a trade serial come from the intent extras, and the detail request uses the
 * trade's own serial when a trade was passed. updateStatusButtons sets each button's label and
 * visibility from the trade status and starts a payment countdown for unpaid trades;
 * handleButtonClick maps the same statuses to cancel, pay, delete, comment, logistics or
 * confirm-receipt actions. The countdown is stopped in onPause, and the detail is requested again
 * in onRestart.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.GiftOrderAdapter;
import com.tallevia.manhattan.adapter.OrderDetailGoodsAdapter;
import com.tallevia.manhattan.bean.request.ConfirmReceiptRequest;
import com.tallevia.manhattan.bean.request.OrderDetailRequest;
import com.tallevia.manhattan.bean.response.OrderDetailResponse;
import com.tallevia.manhattan.bean.response.OrderResponse;
import com.tallevia.manhattan.bean.response.order.Trade;
import com.tallevia.manhattan.bean.response.status.TradeStatusEnum;
import com.tallevia.manhattan.helper.OrderHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.CountdownTimer;
import com.tallevia.manhattan.tools.DialogUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 查看订单详情的activity
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    public TextView nameText;
    public TextView mobileText;
    public TextView addressText;
    public TextView statusText;
    public TextView tradeTimeText;
    public TextView payTypeText;
    public TextView orderNumberText;
    public TextView goodsTotalMoneyText;
    public TextView moveMoneyText;
    public TextView couponText;
    public TextView detailText;
    public TextView payMoneyText;
    public TextView fullReduceFeeText;
    public TextView whiteButton;
    public TextView redButton;
    public ListView goodsListView;
    public ListView giftListView;
    public ScrollView detailScrollView;
    public LinearLayout firstPayLayout;
    public LinearLayout fullReduceLayout;
    public ArrayList<OrderResponse.OrderGoods> goodsList;
    public OrderDetailGoodsAdapter goodsAdapter;
    public GiftOrderAdapter giftAdapter;
    /**
     * Comes from the "tradeInfo" extra; its status decides what both buttons show and do.
     */
    public Trade trade;
    /**
     * While null, handleButtonClick does nothing; for a finished trade, updateStatusButtons reads
     * its order list.
     */
    public OrderDetailResponse tradeDetailResponse;
    private RequestManager requestManager;
    /**
     * A new timer is created each time updateStatusButtons runs for an unpaid trade; onPause stops
     * it.
     */
    private CountdownTimer countDownHelper;
    /**
     * Serial read from the "tradeSn" extra; it is replaced by the trade's own serial when a trade
     * is present.
     */
    private String tradeSn;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void initViews() {
        super.setTitleText("订单详情");
        hasLoading = true;
        nameText = (TextView) findViewById(R.id.tv_order_name);
        mobileText = (TextView) findViewById(R.id.tv_order_mobile);
        addressText = (TextView) findViewById(R.id.tv_order_address);
        statusText = (TextView) findViewById(R.id.tv_order_status);
        payTypeText = (TextView) findViewById(R.id.tv_order_pay_type);
        tradeTimeText = (TextView) findViewById(R.id.tv_order_trade_time);
        orderNumberText = (TextView) findViewById(R.id.tv_order_number);
        goodsTotalMoneyText = (TextView) findViewById(R.id.tv_goods_total_money);
        moveMoneyText = (TextView) findViewById(R.id.tv_move_money);
        couponText = (TextView) findViewById(R.id.tv_coupon);
        payMoneyText = (TextView) findViewById(R.id.tv_pay_money);
        fullReduceFeeText = (TextView) findViewById(R.id.tv_full_reduce_fee);
        whiteButton = (TextView) findViewById(R.id.tv_white_button);
        redButton = (TextView) findViewById(R.id.tv_red_button);
        detailScrollView = (ScrollView) findViewById(R.id.sv_order_detail);
        goodsListView = (ListView) findViewById(R.id.lv_order_goods);
        giftListView = (ListView) findViewById(R.id.lv_order_gift);
        firstPayLayout = (LinearLayout) findViewById(R.id.ll_first_pay);
        fullReduceLayout = (LinearLayout) findViewById(R.id.ll_full_reduce);

        // Keeps the two lists from taking focus inside the detail scroll view.
        giftListView.setFocusable(false);
        goodsListView.setFocusable(false);
        // With no extras, no fields are set and no detail request is sent.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            trade = bundle.getParcelable("tradeInfo");
            goodsList = bundle.getParcelableArrayList("goodsList");
            tradeSn = bundle.getString("tradeSn");
            tradeSn = trade != null ? trade.getTradeSn() : tradeSn;
            // Needs initData to have assigned requestManager before initViews runs.
            requestManager.getOrderDetail(this, new OrderDetailRequest(tradeSn));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the detail again when the screen comes back, since an action taken elsewhere may
        // have changed the status.
        reloadOrderDetail();
    }

    /**
     * 重新请求订单详情
     */
    public void reloadOrderDetail() {
        // Uses the same serial choice as initViews: the trade's serial if a trade exists,
        // otherwise the stored one.
        requestManager.getOrderDetail(this, new OrderDetailRequest(trade != null ? trade.getTradeSn() : tradeSn));
    }

    @Override
    public void initListeners() {
        whiteButton.setOnClickListener(this);
        redButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the payment countdown while the screen is not in the foreground.
        if (null != countDownHelper) {
            countDownHelper.stop();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_white_button:
                // Both buttons pass this.trade, so inside handleButtonClick the parameter and the
                // field are the same object.
                handleButtonClick(trade, true);
                break;
            case R.id.tv_red_button:
                handleButtonClick(trade, false);
                break;
            default:
                break;
        }
    }

    /**
     * 处理点击事件
     *
     * @param trade   交易对象实例
     * @param isLeft  点击是左边还是右边的按钮
     */
    public void handleButtonClick(Trade trade, boolean isLeft) {
        // The left button is whiteButton and the right is redButton. Their labels and the
        // logistics code come from the detail, so nothing happens until it has loaded.
        if (tradeDetailResponse == null) {
            return;
        }
        // Statuses are compared as name strings; a status that matches none of the five names does
        // nothing.
        if (TextUtils.equals(trade.getStatus(), TradeStatusEnum.WAIT_BUYER_PAY.getName())) {//待支付
            if (isLeft) {//取消订单
               DialogUtils.showCancelOrderDialog(this, this.trade.getTradeSn());
            } else {//立即付款
                OrderHelper.startPayment(this, this.trade);
            }
        } else if (TextUtils.equals(trade.getStatus(), TradeStatusEnum.TRADE_CLOSED.getName())) {//订单已关闭
            /** 删除订单 */
            DialogUtils.showDeleteOrderDialog((BaseActivity)context, tradeSn);
        } else if (TextUtils.equals(trade.getStatus(), TradeStatusEnum.TRADE_FINISHED.getName())) {//交易已完成
            if (isLeft) {//删除订单
                DialogUtils.showDeleteOrderDialog((BaseActivity)context, tradeSn);
            } else {//去评价
                // The goods list for commenting is the one read from the intent extras, not one
                // taken from the loaded detail.
                OrderHelper.openGoodsComment((BaseActivity) context, goodsList);
            }
        } else if (TextUtils.equals(trade.getStatus(), TradeStatusEnum.WAIT_SELLER_SEND_GOODS.getName())) {//等待卖家发货
            // The logistics code is read from the first order's getImageMd5, so the detail must
            // contain at least one order.
            String code = tradeDetailResponse.getTradeDo().getOrderDos().get(0).getTcOrderDo().getImageMd5();
            OrderHelper.openLogistics((BaseActivity) context, this.trade, code);
        } else if (TextUtils.equals(trade.getStatus(), TradeStatusEnum.WAIT_BUYER_CONFIRM_GOODS.getName())) {//等待买家确认收货
            if (isLeft) {//跟踪物流
                String code = tradeDetailResponse.getTradeDo().getOrderDos().get(0).getTcOrderDo().getImageMd5();
                OrderHelper.openLogistics((BaseActivity) context, this.trade, code);
            } else {//确认收货
                // Confirms receipt with the trade's own serial.
                requestManager.confirmReceipt(this, new ConfirmReceiptRequest(this.trade.getTradeSn()));
            }
        }
    }

    public void updateStatusButtons(Trade trade) {
        // Only the five statuses below change the buttons; any other status leaves the labels and
        // visibility as they were.
        if (TextUtils.equals(trade.getStatus(), TradeStatusEnum.WAIT_BUYER_PAY.getName())) {//等待买家付款
            whiteButton.setText("取消订单");
            // Seconds left = timeout time minus now in seconds (milliseconds divided by 1000), so
            // the timeout time is read as seconds; for example, 5000 − 4100 = 900 seconds.
            long leftTime = trade.getTimeoutActionTime() - (new Date().getTime() / 1000);
            // The countdown drives redButton's text using the pay label.
            countDownHelper = new CountdownTimer(redButton, leftTime, "付款");
            countDownHelper.start();
            redButton.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(trade.getStatus(), TradeStatusEnum.TRADE_CLOSED.getName())) {//交易关闭
            whiteButton.setText("删除订单");
            redButton.setVisibility(View.GONE);
        } else if (TextUtils.equals(trade.getStatus(), TradeStatusEnum.TRADE_FINISHED.getName())) {//交易成功
            whiteButton.setText("删除订单");
            redButton.setText("去评价");
            // The comment button is hidden once OrderHelper reports every order in the detail as
            // rated.
            boolean isRated = OrderHelper.allOrdersRated(tradeDetailResponse.getTradeDo().getOrderDos());
            redButton.setVisibility(isRated ? View.GONE : View.VISIBLE);
        } else if (TextUtils.equals(trade.getStatus(), TradeStatusEnum.WAIT_SELLER_SEND_GOODS.getName())) {//等待卖家发货
            whiteButton.setText("跟踪物流");
            redButton.setVisibility(View.GONE);
        } else if (TextUtils.equals(trade.getStatus(), TradeStatusEnum.WAIT_BUYER_CONFIRM_GOODS.getName())) {//买家未确认收货，物流进行中
            whiteButton.setText("跟踪物流");
            redButton.setText("确认收货");
            redButton.setVisibility(View.VISIBLE);
        }
    }
}
