/*
 * Shows the shopping cart: a list whose header tells whether free shipping is reached, and a
 * footer with the selected count, total and saving. refreshCart walks the adapter's rows in the
 * fixed order normal, full-reduce, gift, collocation, mapping each row index to its source list by
 * subtracting the earlier group counts. It sums count, special price and original price for
 * checked rows, then takes off each full-reduce group's highest reached tier. checkout walks the
 * same rows to build the cartId string for order confirmation, and select-all rewrites every
 * checked flag through CartSelectionHelper before refreshing.
 */
package com.tallevia.manhattan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.CartAdapter;
import com.tallevia.manhattan.bean.item.ReduceRuleBean;
import com.tallevia.manhattan.bean.response.CartResponse;
import com.tallevia.manhattan.bean.response.CartResponse.CartGoodsItem;
import com.tallevia.manhattan.bean.response.CartResponse.GiftPackageItem;
import com.tallevia.manhattan.bean.response.status.GoodsTypeEnum;
import com.tallevia.manhattan.bean.response.status.MainTabEnum;
import com.tallevia.manhattan.manager.ActivityStack;
import com.tallevia.manhattan.helper.CartSelectionHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.DecimalUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.MoneyFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartActivity extends BaseActivity implements View.OnClickListener
{

    public Button goButton;
    
    public Button payButton;

    private LinearLayout selectAllLayout;

    private RadioButton selectAllCheckBox;

    public TextView totalMoneyText;

    public TextView saveFeeText;

    public View headerView;

    public TextView freeShippingText;

    public ListView goodsListView;

    private RequestManager requestManager;

    public CartAdapter cartAdapter;

    /**
     * The threshold is compared against the payable total; the 79 written in both hint strings
     * below is not derived from it and has to be changed with it.
     */
    public final BigDecimal freeShippingThreshold = new BigDecimal(79);

    // 购物车头部消息
    public final SpannableString freeShippingReachedHint = new SpannableString("订单满79元, 已免运费");

    public final SpannableString freeShippingHint = new SpannableString("订单满79元, 免运费");

    /**
     * totalMoney, totalCount and totalOldPrice are reset to zero at the start of every
     * refreshCart, so they always describe the last cart passed in.
     */
    public BigDecimal totalMoney;

    public int totalCount;

    /**
     * Starts each refresh as the sum of original prices and ends it as the saving, original minus
     * payable.
     */
    public BigDecimal totalOldPrice;

    /**
     * Tracks the select-all state last applied; toggleSelectAll derives the new value from the
     * checkbox, not from this field.
     */
    private boolean selectAll = true;

    @Override
    public void initLayout()
    {
        setContentView(R.layout.activity_cart);
    }

    @Override
    public void initViews()
    {
        super.setTitleText("购物车");
        hasLoading = true;
        selectAllLayout = (LinearLayout) this.findViewById(R.id.ll_select_all);
        totalMoneyText = (TextView) this.findViewById(R.id.tv_total_money);
        saveFeeText = (TextView) this.findViewById(R.id.tv_save_fee);
        goButton = (Button) this.findViewById(R.id.btn_go);
        payButton = (Button) this.findViewById(R.id.btn_pay_money);
        goodsListView = (ListView) findViewById(R.id.lv_goods_list);
        selectAllCheckBox = (RadioButton) this.findViewById(R.id.rb_select_all);
        goodsListView.setEmptyView(findViewById(R.id.ll_empty_cart));
        initListHeader();
    }

    public void initListHeader()
    {
        // Inflated with the list as parent for layout params but not attached; addHeaderView does
        // the attaching.
        headerView = getLayoutInflater().inflate(R.layout.cart_goods_list_header, goodsListView, false);
        freeShippingText = (TextView) headerView.findViewById(R.id.tv_cart_free_pay);
        freeShippingText.setText(freeShippingHint);
        com.zhy.autolayout.utils.AutoUtils.autoSize(headerView);
        goodsListView.addHeaderView(headerView);
    }

    @Override
    public void initListeners()
    {
        goButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
        requestManager = RequestManager.getInstance();
        requestManager.getCart(this);

        // 设置字体颜色
        freeShippingReachedHint.setSpan(new ForegroundColorSpan(Color.RED), 3, 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Characters 3 to 5 of each hint, the amount 79 and its currency unit, are painted red;
        // these offsets must move with any change to the wording or amount.
        freeShippingHint.setSpan(new ForegroundColorSpan(Color.RED), 3, 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Coming back to this screen fetches the cart again, so changes made on other screens show
        // up in the totals.
        requestManager.getCart(this);
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId())
        {
            // 去逛逛
            case R.id.btn_go:
                // Closes every activity except MainActivity, then, if one exists, switches it to
                // the classify view and repaints its tab bar.
                ActivityStack.finishAllExcept(MainActivity.class);
                MainActivity mainActivity = (MainActivity) ActivityStack.findActivity(MainActivity.class);
                if (mainActivity != null)
                {
                    mainActivity.selectClassify(0);
                    if (mainActivity.tabIcons != null)
                    {
                        //这里会有空指向,再判断一下
                        for (int i = 0, size = mainActivity.tabIcons.size(); i < size; i++)
                        {
                            // Only the tab whose index equals the CLASSIFY type gets the pressed
                            // icon and red label; every other index is reset to the normal icon
                            // and gray label.
                            if (i == MainTabEnum.CLASSIFY.getType())
                            {
                                mainActivity.tabIcons.get(i).setImageResource(mainActivity.pressedIcons[i]);
                                mainActivity.tabLabels.get(i).setTextColor(getResources().getColor(R.color.red));
                            }
                            else
                            {
                                mainActivity.tabIcons.get(i).setImageResource(mainActivity.normalIcons[i]);
                                mainActivity.tabLabels.get(i).setTextColor(
                                        getResources().getColor(R.color.text_gray));
                            }
                        }
                    }
                }

                break;
            // 全选
            case R.id.ll_select_all:
                toggleSelectAll();
                break;
            // 去结算
            case R.id.btn_pay_money:

                checkout();
                break;
        }
    }

    /**
     * 去结算
     */
    private void checkout()
    {
        // Logged-out users are sent to login. Logged-in users get the cartIds of the selected rows
        // joined into one string; with no adapter, nothing happens.
        if (this.app.isLoggedIn())
        {
            if (this.cartAdapter != null)
            {
                String cartId = "";
                Intent intent = new Intent(this.context, OrderConfirmActivity.class);
                CartResponse cart = this.cartAdapter.getCart();
                // Gift rows index into this filtered list, not into a raw cart list, so
                // refreshCart has to use the same helper to keep the indexes aligned.
                List<GiftPackageItem> giftPackageItems = CartSelectionHelper.getGiftPackagesExcludingReduced(cart);

                // The offsets below assume rows in the order normal, full-reduce, gift,
                // collocation. Example: normalCount 2, fullReduceCount 3, giftCount 1 gives row 4
                // as full-reduce index 2, row 5 as gift index 0 and row 6 as collocation index 0.
                int nonGiftCount = this.cartAdapter.normalCount + this.cartAdapter.fullReduceCount
                        + this.cartAdapter.collocationCount;
                int count = nonGiftCount + this.cartAdapter.giftCount;
                GoodsTypeEnum type;
                CartGoodsItem goodsItem;
                GiftPackageItem item;
                // 遍历所有的Item
                for (int i = 0; i < count; i++)
                {

                    type = this.cartAdapter.getGoodsType(i);
                    // Item type==普通商品
                    if (type == GoodsTypeEnum.NORMAL)
                    {

                        // Normal rows come first, so the row index is the index into the plain
                        // cart items as it stands.
                        goodsItem = cart.getAppCartItemVos().get(i);
                        // 被选中
                        if (goodsItem.isChecked())
                        {
                            cartId = CartSelectionHelper.appendCartId(goodsItem, cartId);
                        }
                    }
                    // Item type==满减商品
                    else if (type == GoodsTypeEnum.NORMAL_FULL_REDUCE)
                    {

                        // 减去之前的普通商品数目
                        goodsItem = cart.getAppFullReduceVos().get(i - this.cartAdapter.normalCount);
                        // 被选中
                        if (goodsItem.isChecked())
                        {
                            // A checked full-reduce item that has a gift package contributes the
                            // ids of that whole package instead of its own single id.
                            if (CartSelectionHelper.hasGiftPackageFor(cart, goodsItem))
                            {
                                cartId = CartSelectionHelper.appendCartIds(
                                        CartSelectionHelper.findGiftPackageFor(cart, goodsItem), cartId);
                            }
                            else
                            {
                                cartId = CartSelectionHelper.appendCartId(goodsItem, cartId);
                            }
                        }
                    }
                    // Item type==赠品
                    else if (type == GoodsTypeEnum.GIFT)
                    {

                        item = giftPackageItems.get(i - this.cartAdapter.normalCount - this.cartAdapter.fullReduceCount);
                        // Unchecked gift packages leave cartId unchanged; checked ones append the
                        // ids of all their items.
                        cartId = item.isChecked() ? CartSelectionHelper.appendCartIds(item, cartId) : cartId;
                    }
                    // Item type==搭配
                    else
                    {

                        item = cart.getCollocationPackageItems().get(
                                i - this.cartAdapter.normalCount - this.cartAdapter.fullReduceCount
                                        - this.cartAdapter.giftCount);
                        // 被选中
                        if (item.isChecked())
                        {

                            // Every item of a checked collocation package is appended one by one;
                            // the package is ordered as a whole.
                            for (CartGoodsItem bean : item.getItemVoList())
                            {

                                cartId = CartSelectionHelper.appendCartId(bean, cartId);
                            }
                        }
                    }
                }
                LogUtils.logInfo("cartId:" + cartId);

                // 不为空，跳转
                if (!TextUtils.isEmpty(cartId))
                {

                    // When nothing is checked, cartId stays empty and no confirmation screen is
                    // started.
                    intent.putExtra("cartId", cartId);
                    this.startActivity(intent);
                }
            }
        }
        // 未登录，跳转到登录页
        else
        {
            this.openActivity(LoginActivity.class);
        }
    }

    /**
     * Recomputes the footer and header from the given cart; it reads row counts and types from
     * cartAdapter, so the adapter must already describe this cart.
     */
    public void refreshCart(CartResponse cart)
    {

        totalCount = 0;
        totalMoney = DecimalUtils.zeroTwoPlaces();
        totalOldPrice = DecimalUtils.zeroTwoPlaces();
        List<GiftPackageItem> giftPackageItems = CartSelectionHelper.getGiftPackagesExcludingReduced(cart);

        CartGoodsItem goodsItem;
        GiftPackageItem item;
        // 统计选中商品总数和总价
        int rowCount;
        rowCount = this.cartAdapter.normalCount + this.cartAdapter.fullReduceCount + this.cartAdapter.collocationCount
                + this.cartAdapter.giftCount;
        GoodsTypeEnum type;
        for (int i = 0; i < rowCount; i++)
        {
            type = this.cartAdapter.getGoodsType(i);
            // Item type==普通商品
            if (type == GoodsTypeEnum.NORMAL)
            {

                goodsItem = cart.getAppCartItemVos().get(i);
                // Item 被选中
                if (goodsItem.isChecked())
                {
                    // Checked normal rows add their quantity to the count and unit price times
                    // quantity to each total; for example 2 at a special price of 10.50 adds
                    // 21.00.
                    totalCount += goodsItem.getNums();
                    totalMoney = totalMoney.add(goodsItem.getSpecailOfferPrice().multiply(
                            new BigDecimal(goodsItem.getNums())));
                    totalOldPrice = totalOldPrice
                            .add(goodsItem.getOkPrice().multiply(new BigDecimal(goodsItem.getNums())));
                }
            }
            // Item type==满减商品
            else if (type == GoodsTypeEnum.NORMAL_FULL_REDUCE)
            {

                // 减去之前的普通商品数目
                goodsItem = cart.getAppFullReduceVos().get(i - this.cartAdapter.normalCount);
                if (goodsItem.isChecked())
                {
                    if (CartSelectionHelper.hasGiftPackageFor(cart, goodsItem))
                    {
                        // With a gift package, the count grows by the package's gift items instead
                        // of this item's quantity, while the money still uses this item's prices
                        // and quantity.
                        totalCount += CartSelectionHelper.countGiftItems(CartSelectionHelper.findGiftPackageFor(cart,
                                goodsItem));
                    }
                    else
                    {
                        totalCount += goodsItem.getNums();
                    }
                    totalMoney = totalMoney.add(goodsItem.getSpecailOfferPrice().multiply(
                            new BigDecimal(goodsItem.getNums())));
                    totalOldPrice = totalOldPrice
                            .add(goodsItem.getOkPrice().multiply(new BigDecimal(goodsItem.getNums())));
                }
            }
            // Item type==赠品
            else if (type == GoodsTypeEnum.GIFT)
            {

                item = giftPackageItems.get(i - this.cartAdapter.normalCount - this.cartAdapter.fullReduceCount);
                if (item.isChecked())
                {
                    totalCount += CartSelectionHelper.countGiftItems(item);
                    // A gift package's price is multiplied by the quantity of its first item, so
                    // itemVoList must hold at least one entry.
                    totalMoney = totalMoney.add(item.getCollocationPrice().multiply(
                            new BigDecimal(item.getItemVoList().get(0).getNums())));
                    totalOldPrice = totalOldPrice.add(item.getCollocationOldPrice().multiply(
                            new BigDecimal(item.getItemVoList().get(0).getNums())));
                }
            }
            // Item type==搭配
            else
            {

                item = cart.getCollocationPackageItems().get(
                        i - this.cartAdapter.normalCount - this.cartAdapter.fullReduceCount - this.cartAdapter.giftCount);
                if (item.isChecked())
                {
                    // A collocation package counts each of its items once and adds its package
                    // price once, whatever the item quantities.
                    totalCount += item.getItemVoList().size();
                    totalMoney = totalMoney.add(item.getCollocationPrice());
                    totalOldPrice = totalOldPrice.add(item.getCollocationOldPrice());
                }
            }
        }

        // 统计商品满减规则不重复的reduceId
        List<CartGoodsItem> listGoodsItem = new ArrayList<CartGoodsItem>();
        // Keeps only the first checked item for each distinct reduceId; that item's rule list
        // stands for its whole group.
        for (CartGoodsItem bean : cart.getAppFullReduceVos())
        {
            // 获取被选中的reduceId
            if (bean.isChecked() && !containsReduceId(listGoodsItem, bean.getReduceId()))
            {
                listGoodsItem.add(bean);
            }
        }

        // 商品总满减金额
        BigDecimal fullReduceTotal = DecimalUtils.zeroTwoPlaces();
        String reduceId;
        // 全场满减所有商品金额
        BigDecimal reduceRuleGoodsMoney;
        List<ReduceRuleBean> reduceRuleBeans;
        // 遍历满减规则
        for (int i = 0, size = listGoodsItem.size(); i < size; i++)
        {

            // Each group's money is the special-price total of all checked full-reduce items
            // sharing its reduceId.
            reduceId = listGoodsItem.get(i).getReduceId();
            reduceRuleGoodsMoney = DecimalUtils.zeroTwoPlaces();
            // 遍历所有满减商品
            for (int j = 0, fullReduceSize = cart.getAppFullReduceVos().size(); j < fullReduceSize; j++)
            {

                goodsItem = cart.getAppFullReduceVos().get(j);
                // 相等
                if (TextUtils.equals(reduceId, goodsItem.getReduceId()) && goodsItem.isChecked())
                {
                    reduceRuleGoodsMoney = DecimalUtils.add(reduceRuleGoodsMoney, goodsItem.getSpecailOfferPrice()
                            .multiply(new BigDecimal(goodsItem.getNums())));
                }
            }

            // 遍历所有满减规则
            for (int j = 0, reduceRulesSize = listGoodsItem.get(i).getReduceRules().size(); j < reduceRulesSize; j++)
            {

                // Picks one tier per group: the tier before the first threshold not reached, or
                // the last tier if all are reached. With rules 100→10 and 200→30, a group total of
                // 150 gets 10, 250 gets 30 and 80 gets nothing; with ascending thresholds this is
                // the highest tier met.
                reduceRuleBeans = listGoodsItem.get(i).getReduceRules();
                ReduceRuleBean ruleBean = reduceRuleBeans.get(j);
                // 大于或等于一级优惠金额
                if (DecimalUtils.isEqual(reduceRuleGoodsMoney, new BigDecimal(ruleBean.getKey()))
                        || DecimalUtils.isGreater(reduceRuleGoodsMoney, new BigDecimal(ruleBean.getKey())))
                {

                    // 能够循环到最后一个满减规则
                    if (j + 1 == listGoodsItem.get(i).getReduceRules().size())
                    {
                        // Every threshold up to the last was reached, so the last tier's value is
                        // added.
                        fullReduceTotal = DecimalUtils.add(fullReduceTotal, new BigDecimal(ruleBean.getValue()));
                    }
                }
                else
                {

                    // j==0(当前正在判断第一级优惠)
                    if (j == 0)
                    {
                        // Below the first threshold, the group gets no reduction.
                        break;
                    }
                    // The threshold at j failed, so the tier at j−1, the last one reached,
                    // supplies the reduction.
                    ruleBean = reduceRuleBeans.get((j - 1));
                    fullReduceTotal = DecimalUtils.add(fullReduceTotal, new BigDecimal(ruleBean.getValue()));
                    break;
                }
            }

            LogUtils.logInfo("reduceRuleGoodsMoney:" + reduceRuleGoodsMoney);
            LogUtils.logInfo("fullReduceTotal:" + fullReduceTotal);
        }
        // 减去满减总金额
        totalMoney = totalMoney.subtract(fullReduceTotal);
        // After this line the field holds the saving. Example: original 100 and special total 90
        // with a reduction of 10 give a payable 80 and a saving of 20.
        totalOldPrice = totalOldPrice.subtract(totalMoney);

        // Free shipping is judged on the total after full-reduce discounts.
        updateFreeShippingHint(totalMoney);

        // 底部Ui设置
        this.payButton.setText(MoneyFormatter.format("去结算(", totalCount, ")"));
        this.totalMoneyText.setText("\u00a5" + totalMoney.toString());
        this.saveFeeText.setText("\u00a5" + totalOldPrice.toString());
    }

    /**
     * 判断列表中是否已有该reduceId
     */
    private boolean containsReduceId(List<CartGoodsItem> list, String reduceId)
    {

        // An empty list can hold no reduceId; TextUtils.equals below also treats two null ids as
        // equal.
        if (CollectionUtils.isEmpty(list))
        {
            return false;
        }

        for (CartGoodsItem goodsItem : list)
        {
            // 相等
            if (TextUtils.equals(reduceId, goodsItem.getReduceId()))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 全选
     */
    private void toggleSelectAll()
    {
        // The new state is the opposite of what the checkbox shows now; without an adapter only
        // the checkbox changes.
        selectAll = !this.selectAllCheckBox.isChecked();
        setSelectAllChecked(selectAll);
        if (this.cartAdapter != null)
        {
            // The rewritten cart goes back into the adapter before refreshCart, because
            // refreshCart reads the adapter's counts and types.
            CartResponse updatedCart = CartSelectionHelper.setAllChecked(this.cartAdapter.getCart(), selectAll);
            this.cartAdapter.setCart(updatedCart);
            this.cartAdapter.updateTotalPrice(selectAll);
            refreshCart(updatedCart);
        }
    }

    public void updateFreeShippingHint(BigDecimal totalMoney)
    {
        // Reaching the threshold exactly counts: a total of 79.00 gives compareTo 0 and shows the
        // reached hint.
        boolean isFreeShipping = freeShippingThreshold.compareTo(totalMoney) <= 0;
        ((CartActivity) this.context).freeShippingText
                .setText(isFreeShipping ? this.freeShippingReachedHint : this.freeShippingHint);

    }

    public void setSelectAllChecked(boolean isChecked)
    {
        // The RadioButton's own state and its background image are set together so they can't
        // disagree.
        this.selectAllCheckBox.setChecked(isChecked);
        this.selectAllCheckBox
                .setBackgroundResource(isChecked ? R.mipmap.red_select : R.mipmap.gift_card_no_select);
    }
}
