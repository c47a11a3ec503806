/*
 * Shows the order confirmation screen for one cart and sends its payment request. The cart id
 * comes from the intent, and the confirm-order request is sent when the views are set up and again
 * on each restart. updatePriceDisplay stores the response it is given, so later gift card or
 * coupon changes can recompute the price from it. Address and coupon taps in the lists change the
 * selection, and pay-type taps change which image is marked. The pay button turns the selected
 * address, pay type, gift card flag and applied coupon into an OrderConfirmPayRequest.
 */
package com.tallevia.manhattan.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.AddressAdapter;
import com.tallevia.manhattan.adapter.CouponAdapter;
import com.tallevia.manhattan.adapter.GiftPackageAdapter;
import com.tallevia.manhattan.adapter.GoodsListAdapter;
import com.tallevia.manhattan.bean.request.OrderConfirmPayRequest;
import com.tallevia.manhattan.bean.request.OrderConfirmRequest;
import com.tallevia.manhattan.bean.response.AddressResponse;
import com.tallevia.manhattan.bean.response.OrderConfirmResponse;
import com.tallevia.manhattan.bean.response.status.PayTypeEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.DecimalUtils;
import com.tallevia.manhattan.tools.MoneyFormatter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 用户确认订单activity
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public ListView addressListView;
    public ListView goodsListView;
    public ListView couponListView;
    public ListView collocationListView;
    public ScrollView confirmScrollView;
    public LinearLayout createAddressLayout;
    public LinearLayout addAddressLayout;
    public LinearLayout addressFoldingLayout;
    public LinearLayout firstPayLayout;
    public LinearLayout fullReduceLayout;
    public TextView goodsFeeText;
    public TextView freightText;
    public TextView couponFeeText;
    public TextView fullReduceFeeText;
    public TextView needPayMoneyText;
    public TextView totalFeeText;
    public TextView couponText;
    public TextView giftCardText;
    public ImageView addressFoldingImage;
    public ImageView aliSelectImage;
    public ImageView weichatSelectImage;
    public ImageView cmbOnenetSelectImage;
    public ImageView giftCardImage;
    public ImageView couponImage;
    private TextView addressUsernameText;
    private TextView addressMobileText;
    private TextView addressText;
    public TextView couponTitleText;
    public LinearLayout addressShowLayout;
    public LinearLayout addressRootLayout;
    private FrameLayout payFrameLayout;
    private LinearLayout alipayLayout;
    private LinearLayout weichatpayLayout;
    private LinearLayout cmbOnenetLayout;
    private LinearLayout giftCardLayout;
    private LinearLayout couponLayout;
    private RequestManager requestManager;

    public GoodsListAdapter goodsAdapter;
    public AddressAdapter addressAdapter;
    public CouponAdapter couponAdapter;
    public GiftPackageAdapter giftAdapter;

    /**
     * When an address row is tapped, that entry is swapped with selectedAddress, so the address
     * shown before takes the tapped row's place in this list.
     */
    public List<AddressResponse> addressList;
    /**
     * Position 0 is the "not used for now" entry: onItemClick treats a tap on it as no coupon, but
     * it still reads couponList.get(0), so the list needs an entry at index 0.
     */
    public List<OrderConfirmResponse.CouponsListBean> couponList;

    public AddressResponse selectedAddress;
    public OrderConfirmResponse.CouponsListBean selectedCoupon;
    /**
     * Empty string when no coupon is chosen; it goes into the pay request only while couponApplied
     * is true.
     */
    public String selectedCouponId;

    /**
     * True means the address list and the add-address row are shown (see updateAddressFolding);
     * tapping the address root flips it.
     */
    private boolean addressFolded;
    /**
     * True means the coupon list is shown; tapping the coupon row flips it, and choosing a coupon
     * sets it back to false.
     */
    private boolean couponFolded;
    /**
     * Flipped by the gift card row; read by updatePriceDisplay and sent as "true"/"false" in the
     * pay request.
     */
    public boolean useGiftCard;
    /**
     * True only after a coupon other than position 0 has been picked; it gates both the coupon
     * deduction and the coupon id in the pay request.
     */
    public boolean couponApplied;

    /**
     * Starts as ALIPAY in initData and changes only through the three pay-type rows.
     */
    public PayTypeEnum payType;

    private String cartId;

    /**
     * The last response given to updatePriceDisplay, kept so gift card and coupon changes can
     * recompute without a new request.
     */
    private OrderConfirmResponse orderConfirmResponse;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_order_confirm);
    }

    @Override
    public void initViews() {
        super.setTitleText("确认订单");
        hasLoading = true;

        firstPayLayout = (LinearLayout) findViewById(R.id.ll_first_pay);
        createAddressLayout = (LinearLayout) findViewById(R.id.ll_cerate_address);
        addAddressLayout = (LinearLayout) findViewById(R.id.ll_add_address);
        addressFoldingLayout = (LinearLayout) findViewById(R.id.ll_address_folding);
        addressListView = (ListView) findViewById(R.id.lv_address_list);
        goodsListView = (ListView) findViewById(R.id.lv_goods_list);
        collocationListView = (ListView) findViewById(R.id.lv_collocation_package);
        couponListView = (ListView) findViewById(R.id.lv_confirm_coupon_list);
        confirmScrollView = (ScrollView) findViewById(R.id.sv_confirm);
        fullReduceLayout = (LinearLayout) findViewById(R.id.ll_full_reduce);
        addressUsernameText = (TextView) findViewById(R.id.tv_address_username);
        addressMobileText = (TextView) findViewById(R.id.tv_address_mobile);
        addressText = (TextView) findViewById(R.id.tv_address);
        addressFoldingImage = (ImageView) findViewById(R.id.iv_address_folding);
        aliSelectImage = (ImageView) findViewById(R.id.iv_ali_select);
        weichatSelectImage = (ImageView) findViewById(R.id.iv_weichat_select);
        cmbOnenetSelectImage = (ImageView) findViewById(R.id.iv_cmb_onenet_select);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_alipay);
        weichatpayLayout = (LinearLayout) findViewById(R.id.ll_weichatpay);
        cmbOnenetLayout = (LinearLayout) findViewById(R.id.ll_cmb_onenet);
        giftCardLayout = (LinearLayout) findViewById(R.id.ll_gift_card);
        couponLayout = (LinearLayout) findViewById(R.id.ll_coupon);
        giftCardText = (TextView) findViewById(R.id.tv_gift_card);
        couponText = (TextView) findViewById(R.id.tv_coupon);
        goodsFeeText = (TextView) findViewById(R.id.tv_goods_fee);
        freightText = (TextView) findViewById(R.id.tv_freight);
        needPayMoneyText = (TextView) findViewById(R.id.tv_need_pay_money);
        fullReduceFeeText = (TextView) findViewById(R.id.tv_full_reduce_fee);
        couponFeeText = (TextView) findViewById(R.id.tv_coupon_fee);
        payFrameLayout = (FrameLayout) findViewById(R.id.fl_pay);
        giftCardImage = (ImageView) findViewById(R.id.iv_gift_card);
        couponImage = (ImageView) findViewById(R.id.iv_coupon);
        totalFeeText = (TextView) findViewById(R.id.tv_total_fee);
        couponTitleText = (TextView) findViewById(R.id.tv_coupon_title);
        addressRootLayout = (LinearLayout) findViewById(R.id.ll_address_root);
        addressShowLayout = (LinearLayout) findViewById(R.id.ll_address_show);

        // The lists sit inside confirmScrollView and are made unfocusable so they do not take
        // focus away from the surrounding scroll view.
        addressListView.setFocusable(false);
        goodsListView.setFocusable(false);
        collocationListView.setFocusable(false);
        couponListView.setFocusable(false);

        // cartId can be null if the extra is missing; the request is sent with whatever value was
        // read.
        if (getIntent() != null) {
            cartId = getIntent().getStringExtra("cartId");
            // requestManager is only assigned in initData, so this call needs initData to
            // have run before initViews.
            requestManager.confirmOrder(this, new OrderConfirmRequest(cartId));
        }
    }

    @Override
    public void initListeners() {
        // Both lists use this activity as their item listener, and onItemClick tells them apart by
        // the parent's id.
        addressListView.setOnItemClickListener(this);
        couponListView.setOnItemClickListener(this);
        addAddressLayout.setOnClickListener(this);
        giftCardLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        payFrameLayout.setOnClickListener(this);
        addressRootLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        cmbOnenetLayout.setOnClickListener(this);
        weichatpayLayout.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-requests the order when the user comes back to this screen, for example from
        // AddAddressActivity opened by the add-address row, so that new data is loaded again.
        requestManager.confirmOrder(this, new OrderConfirmRequest(cartId));
    }

    @Override
    public void initData() {
        requestManager = RequestManager.getInstance();
        payType = PayTypeEnum.ALIPAY;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_alipay:
                payType = PayTypeEnum.ALIPAY;
                updatePayTypeSelection(payType);
                break;
            case R.id.ll_weichatpay:
                payType = PayTypeEnum.WECHAT_PAY;
                updatePayTypeSelection(payType);
                break;
            case R.id.ll_cmb_onenet:
                payType = PayTypeEnum.CMB_ONE_NET;
                updatePayTypeSelection(payType);
                break;
            case R.id.ll_coupon:
                couponFolded = !couponFolded;
                updateCouponFolding(couponFolded);
                break;
            case R.id.ll_add_address:
                openActivity(AddAddressActivity.class);
                break;
            case R.id.ll_gift_card:
                useGiftCard = !useGiftCard;
                // The image shows the new gift card state at once, before any price update.
                giftCardImage.setImageResource(useGiftCard ? R.mipmap.red_select : R.mipmap.gift_card_no_select);
                // Recomputes from the stored response. Before it has arrived only the choice is
                // kept; the response applies it when it comes.
                if (orderConfirmResponse != null) {
                    updatePriceDisplay(orderConfirmResponse);
                }
                break;
            // Payment needs both a selected address and an address adapter; otherwise a toast asks
            // the user to fill in the delivery details first.
            case R.id.fl_pay:
                /**
                 * 支付宝，微信，招行一网通
                 */
                if (selectedAddress != null && addressAdapter != null) {
                    OrderConfirmPayRequest pay = new OrderConfirmPayRequest();
                    pay.setCartId(cartId);
                    // Trade type, pay bank and platform source are fixed values sent with every
                    // pay request.
                    pay.setTradeType("1");
                    // Sends the numeric type of the chosen PayTypeEnum as a decimal string.
                    pay.setPayType(Integer.toString(payType.getType()));
                    pay.setPayBank("app");
                    pay.setPlatformSource("A");
                    pay.setAddressId(selectedAddress.getAddressId());
                    pay.setUseGiftCard(useGiftCard ? "true" : "false");
                    // The coupon id is sent only when it is non-empty and a coupon is applied, so
                    // position 0 never sends one.
                    if (!TextUtils.isEmpty(selectedCouponId) && couponApplied) {
                        pay.setCouponId(selectedCouponId);
                    }
                    requestManager.confirmOrderPay(this, pay);
                } else {
                    showToast("请先填写收货信息");
                }
                break;
            case R.id.ll_address_root:
                addressFolded = !addressFolded;
                updateAddressFolding(addressFolded);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the image of the given pay type with red_select and clears the other two; any other
     * enum value leaves all three images unchanged.
     */
    private void updatePayTypeSelection(PayTypeEnum payType) {
        if (payType == PayTypeEnum.ALIPAY) {
            aliSelectImage.setImageResource(R.mipmap.red_select);
            cmbOnenetSelectImage.setImageResource(R.mipmap.gift_card_no_select);
            weichatSelectImage.setImageResource(R.mipmap.gift_card_no_select);
        } else if (payType == PayTypeEnum.CMB_ONE_NET) {
            aliSelectImage.setImageResource(R.mipmap.gift_card_no_select);
            cmbOnenetSelectImage.setImageResource(R.mipmap.red_select);
            weichatSelectImage.setImageResource(R.mipmap.gift_card_no_select);
        } else if (payType == PayTypeEnum.WECHAT_PAY) {
            aliSelectImage.setImageResource(R.mipmap.gift_card_no_select);
            cmbOnenetSelectImage.setImageResource(R.mipmap.gift_card_no_select);
            weichatSelectImage.setImageResource(R.mipmap.red_select);
        }
    }

    private void updateCouponFolding(boolean isChecked) {
        // Open shows the list with bottom_j; closed hides it with top_j.
        couponImage.setImageResource(isChecked ? R.mipmap.bottom_j : R.mipmap.top_j);
        couponListView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public void updateAddressFolding(boolean isChecked) {
        // Opening shows both the address list and the add-address row and sets the arrow to top_j;
        // closing hides both views.
        addressListView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        addAddressLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        addressFoldingImage.setImageResource(isChecked ? R.mipmap.top_j : R.mipmap.bottom_j);
    }

    public void showAddress(AddressResponse addressResponse) {
        // Joins province, city, district and street with no separators into one line of text.
        String address = addressResponse.getProvince() + addressResponse.getCity() + addressResponse.getDistrict() + addressResponse.getAddress();
        addressUsernameText.setText(addressResponse.getConsignee());
        addressMobileText.setText(addressResponse.getMobile());
        addressText.setText(address);
        // Replaces the arrow with the folding image and makes the folding row visible once an
        // address is shown.
        addressFoldingImage.setImageResource(R.mipmap.folding);
        addressFoldingLayout.setVisibility(View.VISIBLE);
    }

    /*
    * 设置商品总价、需支付金额和优惠价格
    * */
    public void updatePriceDisplay(OrderConfirmResponse orderConfirmResponse) {
        this.orderConfirmResponse = orderConfirmResponse;

        // discountFee holds only the gift card part of the discount and starts at 0.00.
        BigDecimal discountFee = DecimalUtils.zeroTwoPlaces();
        // Starting amount is goods total plus freight; for example, 100.00 + 10.00 = 110.00.
        BigDecimal payMoney = DecimalUtils.add(orderConfirmResponse.getTotalPrice(), orderConfirmResponse.getPayFreight());

        // Gift card: if its cash covers the amount (for example 120.00 against 110.00), the amount
        // becomes 0.00 and discountFee stays 0.00. Otherwise, for example with 30.00, discountFee
        // becomes 30.00 and the amount becomes 80.00.
        if (useGiftCard) {
            if (DecimalUtils.isGreater(orderConfirmResponse.getGiftcardCash(), payMoney)
                    || DecimalUtils.isEqual(orderConfirmResponse.getGiftcardCash(), payMoney)) {
                payMoney = DecimalUtils.zeroTwoPlaces();
            } else {
                discountFee = orderConfirmResponse.getGiftcardCash();
                payMoney = DecimalUtils.subtract(payMoney, discountFee);
            }
        }
        // A coupon is subtracted only from a non-zero amount; for example, a 20.00 coupon turns
        // 80.00 into 60.00, while an amount already at zero is reset to 0.00.
        if (couponApplied) {
            if (DecimalUtils.isEqual(payMoney, BigDecimal.ZERO)) {
                payMoney = DecimalUtils.zeroTwoPlaces();
            } else {
                payMoney = DecimalUtils.subtract(payMoney, selectedCoupon.getBookValue());
            }
        }
        // Both the total text and the need-to-pay text show the same final amount.
        totalFeeText.setText(MoneyFormatter.format("¥", payMoney));
        needPayMoneyText.setText(MoneyFormatter.format("¥", payMoney));
        // When nothing is left to pay, the discount text shows the whole total plus freight
        // (110.00 in the example). Otherwise it shows the gift card part plus the coupon value,
        // for example 30.00 + 20.00 = 50.00.
        if (DecimalUtils.isEqual(payMoney, BigDecimal.ZERO)) {
            couponFeeText.setText(MoneyFormatter.format("¥", orderConfirmResponse.getTotalPrice().add(orderConfirmResponse.getPayFreight())));
        } else {
            if (selectedCoupon != null) {
                couponFeeText.setText(MoneyFormatter.format("¥", DecimalUtils.add(discountFee, selectedCoupon.getBookValue())));
            } else {
                couponFeeText.setText(MoneyFormatter.format("¥", discountFee));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps in the coupon list are handled here; every other list using this listener is
        // treated as the address list.
        if (parent.getId() == R.id.lv_confirm_coupon_list) {
            // Position 0 hides the amount text and sets the title to "not used for now"; any other
            // position shows that coupon's book value.
            couponText.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            couponText.setText(position == 0 ? "" : "¥" + couponList.get(position).getBookValue().toString());
            couponTitleText.setText(position == 0 ? "暂不使用" : "优惠券");
            selectedCouponId = (position == 0) ? "" : couponList.get(position).getId();
            couponApplied = position != 0;
            selectedCoupon = couponList.get(position);
            // The coupon list is closed after a choice, and the price is recomputed from the
            // stored response.
            couponFolded = false;
            updateCouponFolding(couponFolded);
            updatePriceDisplay(orderConfirmResponse);
        } else {
            // Swaps the tapped address with the current one: the list gets the old selection at
            // the tapped index, and the tapped address is shown and becomes selectedAddress.
            AddressResponse selectedAddressTemp = addressList.get(position);
            addressList.set(position, selectedAddress);
            addressAdapter.setAddresses(addressList);
            selectedAddress = selectedAddressTemp;
            showAddress(selectedAddressTemp);
            addressFolded = false;
            updateAddressFolding(addressFolded);
        }
    }
}
