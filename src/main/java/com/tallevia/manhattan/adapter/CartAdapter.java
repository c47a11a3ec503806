/*
 * Turns a CartResponse into one flat list of cart rows, in the order plain items, full-reduce
 * items, gift packages, then collocation packages. The four section counts map each list position
 * to its section and to an index in that section's list. Each bound row wires selection toggles,
 * quantity-change requests, detail navigation and the full-reduce hint, and pushes shared state
 * back to the hosting CartActivity: select-all, pay button, totals and free-shipping hint. The
 * counts must be recomputed whenever the data changes, before notifyDataSetChanged, because
 * getCount and every position lookup read them.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.CartActivity;
import com.tallevia.manhattan.activity.FullReduceGoodsListActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.item.ReduceRuleBean;
import com.tallevia.manhattan.bean.request.ChangeCartGoodsNumRequest;
import com.tallevia.manhattan.bean.response.CartResponse;
import com.tallevia.manhattan.bean.response.CartResponse.GiftPackageItem;
import com.tallevia.manhattan.bean.response.status.GoodsTypeEnum;
import com.tallevia.manhattan.common.DebouncedClickListener;
import com.tallevia.manhattan.helper.CartSelectionHelper;
import com.tallevia.manhattan.helper.GoodsHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.tallevia.manhattan.tools.DecimalUtils;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.ListViewUtils;
import com.tallevia.manhattan.tools.LogUtils;
import com.tallevia.manhattan.tools.MoneyFormatter;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends BaseAdapter {

    private Context context;
    private CartActivity cartActivity;//购物车
    private CartResponse cartResponse;
    private LayoutInflater inflater;

    /**
     * Section sizes of the flat list. Display order is normal, full-reduce, gift, collocation,
     * which is not the declaration order here; updateCounts keeps them in step with cartResponse
     * and giftPackageItems.
     */
    public int normalCount;//普通商品
    public int fullReduceCount;//满减商品
    public int collocationCount;//套餐商品
    public int giftCount;//赠品商品
    /**
     * Gift packages that get their own rows, as returned by getGiftPackagesExcludingReduced. Gift
     * rows index into this list, not into cartResponse.getGiftPackageItems().
     */
    private List<GiftPackageItem> giftPackageItems;


    /**
     * With normalCount 2, fullReduceCount 3 and giftCount 1, positions 0–1 are NORMAL, 2–4
     * NORMAL_FULL_REDUCE and 5 GIFT. Any position from 6 up falls through to COLLOCATION without a
     * range check.
     */
    public GoodsTypeEnum getGoodsType(int position) {
        if (position < normalCount) {
            return GoodsTypeEnum.NORMAL;
        } else if (position >= normalCount && position < normalCount + fullReduceCount) {
            return GoodsTypeEnum.NORMAL_FULL_REDUCE;
        } else if (position >= normalCount + fullReduceCount
                && position < normalCount + fullReduceCount + giftCount) {
            return GoodsTypeEnum.GIFT;
        } else {
            return GoodsTypeEnum.COLLOCATION;
        }
    }

    /**
     * A null or empty list counts as zero. giftPackageItems is read without a null check, so it
     * must be assigned before this runs.
     */
    private void updateCounts() {
        normalCount = CollectionUtils.isEmpty(cartResponse.getAppCartItemVos()) ? 0 :
                cartResponse.getAppCartItemVos().size();
        fullReduceCount = CollectionUtils.isEmpty(cartResponse.getAppFullReduceVos()) ? 0 :
                cartResponse.getAppFullReduceVos().size();
        collocationCount = CollectionUtils.isEmpty(cartResponse.getCollocationPackageItems()) ?
                0 : cartResponse.getCollocationPackageItems().size();
        giftCount = giftPackageItems.size();
    }

    public void setCart(final CartResponse cartResponse) {
        // The previous response is handed to the helper alongside the new one, and the helper's
        // result becomes the adapter's data.
        this.cartResponse = CartSelectionHelper.copyCheckedState(cartResponse, this.cartResponse);
        // Gift rows are rebuilt from the new response before updateCounts, which reads their size.
        giftPackageItems = CartSelectionHelper.getGiftPackagesExcludingReduced(cartResponse);

        updateCounts();

        cartActivity.updateFreeShippingHint(cartResponse.getTotalFee());

        // Runs last so that the list redraws against counts that already match the new data.
        notifyDataSetChanged();

    }

    public CartAdapter(Context context, CartResponse cartResponse) {
        this.context = context;
        // The context must be a CartActivity, or this cast throws ClassCastException.
        this.cartActivity = (CartActivity) context;
        this.cartResponse = cartResponse;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The hint is computed from the response as passed in, before every item is marked checked
        // below.
        cartActivity.updateFreeShippingHint(cartResponse.getTotalFee());

        // A freshly built adapter starts with the whole cart selected.
        this.cartResponse = CartSelectionHelper.setAllChecked(cartResponse, true);

        giftPackageItems = CartSelectionHelper.getGiftPackagesExcludingReduced(cartResponse);

        updateCounts();
    }

    public CartResponse getCart() {
        return this.cartResponse;
    }

    @Override
    public int getCount() {
        // Total rows are the sum of the four sections. This must equal the summed sizes of the
        // lists used in getView, or index lookups go out of bounds.
        return normalCount + fullReduceCount + giftCount + collocationCount;
    }

    @Override
    public Object getItem(int position) {
        // Rows are resolved through getGoodsType and the section offsets, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GoodsViewHolder holder = null;

        // A row view is inflated and its holder created only when there is nothing to recycle.
        // Otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cart_goods_item, parent, false);
            holder = new GoodsViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        final GoodsTypeEnum goodsType = getGoodsType(position);
        // Visibilities are reset on every bind because a recycled view may still carry the layout
        // of a different row type.
        applyItemVisibility(holder, goodsType);

        //显示
        final CartResponse.CartGoodsItem goodsItem;
        final boolean isChecked;

        if (goodsType == GoodsTypeEnum.NORMAL) {
            goodsItem = cartResponse.getAppCartItemVos().get(position);
            isChecked = goodsItem.isChecked();
        } else if (goodsType == GoodsTypeEnum.NORMAL_FULL_REDUCE) {
            // A full-reduce row's index in its own list is the position minus the normal section,
            // e.g. position 3 with normalCount 2 gives index 1.
            goodsItem = cartResponse.getAppFullReduceVos().get(position - normalCount);
            // The nested gift list is shown only when the helper finds a gift package for this
            // item. Otherwise it stays GONE from applyItemVisibility.
            if (CartSelectionHelper.hasGiftPackageFor(cartResponse, goodsItem)) {
                holder.giftList.setVisibility(View.VISIBLE);
                holder.giftList.setAdapter(new CartGiftAdapter(cartActivity,
                        CartSelectionHelper.getGiftPackageItemList(cartResponse, goodsItem)));
            }
            // Passing false means the hint is written only into this row's own holder.
            showFullReduceHint(goodsItem, holder, position, false);
            isChecked = goodsItem.isChecked();
        } else if (goodsType == GoodsTypeEnum.GIFT) {
            final GiftPackageItem giftPackageItem =
                    giftPackageItems.get(position - normalCount - fullReduceCount);
            final List<CartResponse.CartGoodsItem> giftPackageItemList = giftPackageItem.getItemVoList();
            holder.giftList.setAdapter(new CartGiftAdapter(cartActivity, giftPackageItemList));

            // The package's first item supplies the row's title, image, prices and quantity. The
            // checked state comes from the package itself.
            goodsItem = giftPackageItemList.get(0);
            isChecked = giftPackageItem.isChecked();
        } else {
            // 套餐
            final GiftPackageItem collocationPackage =
                    cartResponse.getCollocationPackageItems().get(position - normalCount - fullReduceCount - giftCount);
            // The first package item is drawn in the row itself; CollocationAdapter lists only the
            // remaining items.
            goodsItem = collocationPackage.getItemVoList().get(0);
            holder.collocationList.setAdapter(new CollocationAdapter(cartActivity,
                    cartResponse.getCollocationPackageItems().get(position - normalCount - fullReduceCount - giftCount)));
            isChecked = cartResponse.getCollocationPackageItems().get(position - normalCount - fullReduceCount - giftCount).isChecked();
        }

        //数量为1则不可点击

        if (goodsItem.getNums() == 1) {
            holder.minusLayout.setEnabled(false);
            holder.minusDivider.setBackgroundColor(context.getResources().getColor(R.color.gray_line));
        } else {
            holder.minusLayout.setEnabled(true);
            holder.minusDivider.setBackgroundColor(context.getResources().getColor(R.color.text_gray));
        }

        // Besides this radio, updateCheckBox re-evaluates the activity's select-all state and pay
        // button on every bind.
        updateCheckBox(holder.selectRadio, isChecked);

        holder.titleView.setText(goodsItem.getTitle());

        holder.imageView.setImageURI(Uri.parse(goodsItem.getImage()));

        holder.okPriceView.setText(MoneyFormatter.format("市场价", "¥", goodsItem.getOkPrice().toString()));
        holder.specialOfferPriceView.setText(MoneyFormatter.format("¥", goodsItem.getSpecailOfferPrice().toString()));

        holder.numsView.setText(Integer.toString(goodsItem.getNums()));

        // Listeners are replaced on each bind so a recycled view never keeps a listener bound to
        // an older position.
        holder.minusLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeGoodsNum(position, false);
            }
        });

        holder.addLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeGoodsNum(position, true);
            }
        });


        final GoodsViewHolder holderFinal = holder;
        holder.deleteLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                DialogUtils.showDeleteCartGoodsDialog(cartActivity, goodsItem);
            }
        });


        // Toggles the selection of the data behind this row, redraws the radio, then hands the
        // whole response to the activity to refresh.
        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked;
                if (goodsType == GoodsTypeEnum.NORMAL) {
                    final CartResponse.CartGoodsItem appCartItemVo = cartResponse.getAppCartItemVos().get(position);
                    // The new state is the inverse of the captured goodsItem. For normal rows that
                    // is the same list element that is then updated.
                    isChecked = !goodsItem.isChecked();
                    appCartItemVo.setChecked(isChecked);
                    LogUtils.logInfo("普通商品被选中" + isChecked);
                } else if (goodsType == GoodsTypeEnum.NORMAL_FULL_REDUCE) {
                    final CartResponse.CartGoodsItem appFullReduceVo =
                            cartResponse.getAppFullReduceVos().get(position - normalCount);

                    boolean newState = false;
                    // When a gift package exists for this item, the toggle is applied only if a
                    // package in getGiftPackageItems matches. If none does, the item is left
                    // unchanged and newState stays false.
                    if (CartSelectionHelper.hasGiftPackageFor(cartResponse, appFullReduceVo)) {
                        for (CartResponse.GiftPackageItem giftPackageItem : cartResponse.getGiftPackageItems()) {
                            if (CartSelectionHelper.matchesGiftPackage(giftPackageItem, appFullReduceVo)) {
                                newState = !goodsItem.isChecked();
                                appFullReduceVo.setChecked(newState);
                                break;
                            }
                        }
                    } else {
                        newState = !goodsItem.isChecked();
                        appFullReduceVo.setChecked(newState);
                    }

                    isChecked = newState;
                    // Passing true makes the hint write onto the first row of this item's
                    // full-reduce group, since changing the selection changes the group total.
                    showFullReduceHint(appFullReduceVo, holderFinal, position, true);
                    LogUtils.logInfo("普通满减商品被选中" + isChecked);
                } else if (goodsType == GoodsTypeEnum.GIFT) {
                    final GiftPackageItem currentGiftPackageItem =
                            CartSelectionHelper.getGiftPackagesExcludingReduced(cartResponse).get(position - normalCount - fullReduceCount);

                    isChecked = false;
                    for (final GiftPackageItem giftPackageItem : cartResponse.getGiftPackageItems()) {
                        if (TextUtils.equals(currentGiftPackageItem.getCollocationId(), giftPackageItem.getCollocationId())) {
                            isChecked = !currentGiftPackageItem.isChecked();
                            giftPackageItem.setChecked(isChecked);
                            break;
                        }
                    }

                    LogUtils.logInfo("赠品商品被选中" + isChecked);

                } else {
                    final GiftPackageItem collocationPackage =
                            cartResponse.getCollocationPackageItems().get(position - normalCount - fullReduceCount - giftCount);
                    isChecked = !collocationPackage.isChecked();
                    collocationPackage.setChecked(isChecked);
                    LogUtils.logInfo("套餐商品被选中" + isChecked);
                }

                updateCheckBox(holderFinal.selectRadio, isChecked);
                cartActivity.refreshCart(cartResponse);
            }
        });


        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoodsDetail(position);
            }
        });

        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGoodsDetail(position);
            }
        });

        // Opens the list of goods in the same full-reduce event, passing the event id and the
        // promotion text. Rows with an empty reduce id ignore the click.
        holder.fullReduceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 去凑单
                if (!TextUtils.isEmpty(goodsItem.getReduceId())) {
                    Intent intent = new Intent(cartActivity, FullReduceGoodsListActivity.class);
                    intent.putExtra("eventId", goodsItem.getReduceId());
                    intent.putExtra("fullReduceTitle", GoodsHelper.buildPromotionText(goodsItem.getReduceRules()));
                    cartActivity.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    private void applyItemVisibility(GoodsViewHolder holder, GoodsTypeEnum goodsType) {

        if (goodsType == GoodsTypeEnum.NORMAL) {
            holder.fullReduceLayout.setVisibility(View.GONE);
            holder.giftList.setVisibility(View.GONE);
            holder.collocationList.setVisibility(View.GONE);

            holder.longLine.setVisibility(View.VISIBLE);
            holder.shortLine.setVisibility(View.GONE);

            holder.numManageLayout.setVisibility(View.VISIBLE);


        } else if (goodsType == GoodsTypeEnum.NORMAL_FULL_REDUCE) {
            // For full-reduce rows, fullReduceLayout and the long and short lines are left
            // unchanged here. showFullReduceHint sets them when the item has reduce rules.
            holder.giftList.setVisibility(View.GONE);
            holder.collocationList.setVisibility(View.GONE);

            holder.numManageLayout.setVisibility(View.VISIBLE);

        } else if (goodsType == GoodsTypeEnum.GIFT) {
            holder.fullReduceLayout.setVisibility(View.GONE);
            holder.giftList.setVisibility(View.VISIBLE);
            holder.collocationList.setVisibility(View.GONE);

            holder.longLine.setVisibility(View.VISIBLE);
            holder.shortLine.setVisibility(View.GONE);


            holder.numManageLayout.setVisibility(View.VISIBLE);

        } else {
            holder.fullReduceLayout.setVisibility(View.GONE);
            holder.giftList.setVisibility(View.GONE);
            holder.collocationList.setVisibility(View.VISIBLE);

            holder.longLine.setVisibility(View.VISIBLE);
            holder.shortLine.setVisibility(View.GONE);


            // 套餐不显示数量管理
            holder.numManageLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Builds the hint for goodsItem's full-reduce group, the full-reduce items sharing its reduce
     * id. It draws the separator for the group's last row, shows the hint area only on its first
     * row, and chooses the text from the sum of the group's checked items.
     */
    @SuppressWarnings("unchecked")
    private void showFullReduceHint(
            CartResponse.CartGoodsItem goodsItem,
            GoodsViewHolder holder,
            int position, boolean isTriggerClick) {

        if (CollectionUtils.isNotEmpty(goodsItem.getReduceRules())) {
            // Group members are collected in list order. Index 0 is treated as the group's first
            // row and the final index as its last.
            List<CartResponse.CartGoodsItem> fullReduceList = new ArrayList<CartResponse.CartGoodsItem>();
            int count = cartResponse.getAppFullReduceVos().size();
            for (int i = 0; i < count; i++) {
                CartResponse.CartGoodsItem tmpGoodsItem = cartResponse.getAppFullReduceVos().get(i);
                if (TextUtils.equals(goodsItem.getReduceId(), tmpGoodsItem.getReduceId())) {
                    fullReduceList.add(tmpGoodsItem);
                }
            }

            //设置价格和显示
            if (CollectionUtils.isNotEmpty(fullReduceList)) {

                //长线短线
                boolean isLastFullReduceGood = CartSelectionHelper.isSameItem(goodsItem, fullReduceList.get(fullReduceList.size() - 1));
                // Only the last row of a group gets the long separator; earlier rows get the short
                // one, which visually joins the group.
                if (isLastFullReduceGood) {
                    holder.longLine.setVisibility(View.VISIBLE);
                    holder.shortLine.setVisibility(View.GONE);
                } else {
                    holder.longLine.setVisibility(View.GONE);
                    holder.shortLine.setVisibility(View.VISIBLE);
                }

                BigDecimal totalPrice = DecimalUtils.zeroTwoPlaces();
                int layoutPosition = 0;

                for (int i = 0; i < fullReduceList.size(); i++) {

                    // Only checked items count. For example, checked items at 30.00 × 2 and 15.00
                    // × 1 plus an unchecked one give a total of 75.00.
                    totalPrice = fullReduceList.get(i).isChecked() ?
                            totalPrice.add(
                                    fullReduceList.get(i).getSpecailOfferPrice().multiply(new BigDecimal(fullReduceList.get(i).getNums())))
                            : totalPrice;
                }

                boolean isFirstFullReduceGood = CartSelectionHelper.isSameItem(goodsItem, fullReduceList.get(0));
                if (isFirstFullReduceGood) {
                    holder.fullReduceLayout.setVisibility(View.VISIBLE);
                } else {

                    holder.fullReduceLayout.setVisibility(View.GONE);
                    // 点击时提示写到该满减组第一个商品的条目上
                    for (int i = 0; i < fullReduceList.size(); i++) {
                        if (CartSelectionHelper.isSameItem(goodsItem, fullReduceList.get(i))) {
                            // Subtracting the item's index in the group from its position gives
                            // the group's first row. This holds only while group members sit next
                            // to each other in the list.
                            layoutPosition = position - i;
                            if (isTriggerClick) {
                                // On a click the holder is swapped for one built from the view
                                // found through ListViewUtils.getChildOrView, so the text below
                                // lands on the first row's hint. Otherwise the text goes into this
                                // row's hidden hint area.
                                View convertView = ListViewUtils.getChildOrView(layoutPosition + 1, cartActivity.goodsListView);
                                holder = new GoodsViewHolder(convertView);
                            }
                        }
                    }
                }
                // fullReduceList.get(0).getReduceRules()是满减的规则，该规则用集合的形式存储
                for (int i = 0; i < fullReduceList.get(0).getReduceRules().size(); i++) {
                    StringBuffer fullReduceStr = new StringBuffer();

                    ReduceRuleBean reduceRule = fullReduceList.get(0).getReduceRules().get(i);
                    BigDecimal key = new BigDecimal(reduceRule.getKey());
                    if (DecimalUtils.isEqual(totalPrice, key) || DecimalUtils.isGreater(totalPrice, key)) {
                        // When a threshold is met, the loop keeps going, so a later met rule
                        // overwrites this text. Only the last rule, when met, says just how much
                        // was taken off.
                        if (i + 1 == fullReduceList.get(0).getReduceRules().size()) {
                            //最后一个
                            fullReduceStr.append("已减").append(reduceRule.getValue()).append("元");
                            holder.fullReduceView.setText(fullReduceStr.toString());
                        } else {
                            //非最后一个
                            ReduceRuleBean nextReduceRule = fullReduceList.get(0).getReduceRules().get(i + 1);
                            fullReduceStr.append("已减").append(reduceRule.getValue()).append("元")
                                    .append(",再买").append(new BigDecimal(nextReduceRule.getKey()).subtract(totalPrice))
                                    .append("元").append(",可立减").append(new BigDecimal(nextReduceRule.getValue())).append("元");
                            holder.fullReduceView.setText(fullReduceStr);
                        }
                    } else {

                        // The first threshold that is not reached ends the loop. Its text names
                        // the remaining amount and that rule's discount, preceded by the previous
                        // rule's discount when one was already met.
                        if (i == 0) {
                            //第一个
                            fullReduceStr.append("再买").append(new BigDecimal(reduceRule.getKey()).subtract(totalPrice))
                                    .append("元");
                        } else {
                            ReduceRuleBean previousReduceRule = fullReduceList.get(0).getReduceRules().get(i - 1);
                            fullReduceStr.append("已减").append(previousReduceRule.getValue()).append("元");
                            fullReduceStr.append("再买").append(new BigDecimal(reduceRule.getKey()).subtract(totalPrice))
                                    .append("元");
                        }
                        fullReduceStr.append(",可立减").append(new BigDecimal(reduceRule.getValue())).append("元");
                        holder.fullReduceView.setText(fullReduceStr.toString());

                        break;
                    }


                }
            }
        }
    }


    private void openGoodsDetail(int position) {
        Intent detailIntent = new Intent(context, GoodsItem2Activity.class);
        // The sku id is resolved with the same position mapping as getView.
        detailIntent.putExtra("skuId", getSkuIdAt(position));
        context.startActivity(detailIntent);
    }

    /**
     * Sends the new quantity to the server together with the cart id, or the joined cart ids of
     * the item's gift package. The local data is not changed here.
     */
    private synchronized void changeGoodsNum(int position, boolean isAdd) {

        int oldNums;
        String cartId;
        if (getGoodsType(position) == GoodsTypeEnum.NORMAL) {
            final CartResponse.CartGoodsItem item = cartResponse.getAppCartItemVos().get(position);
            oldNums = item.getNums();
            cartId = item.getCartId();
        } else if (getGoodsType(position) == GoodsTypeEnum.NORMAL_FULL_REDUCE) {
            final CartResponse.CartGoodsItem item = cartResponse.getAppFullReduceVos().get(position - normalCount);
            oldNums = item.getNums();
            // Full-reduce items that carry a gift package send the joined cart ids of that package
            // instead of their own.
            cartId = CartSelectionHelper.hasGiftPackageFor(cartResponse, item) ? CartSelectionHelper.joinCartIdsForGiftPackage(cartResponse, item) : item.getCartId();
        } else {
            // Every position past the full-reduce section reads giftPackageItems. Collocation rows
            // keep their quantity controls INVISIBLE, so their buttons are not shown.
            final CartResponse.CartGoodsItem item = giftPackageItems
                    .get(position - normalCount - fullReduceCount).getItemVoList().get(0);
            oldNums = item.getNums();
            cartId =  CartSelectionHelper.joinCartIdsForGiftPackage(cartResponse, item);
        }

        // The step is always ±1. The minus control is disabled at quantity 1, so 0 is not
        // requested from the row.
        int newNums = isAdd ? oldNums + 1 : oldNums - 1;


        RequestManager.getInstance()
                .changeCartGoodsNum(cartActivity, new ChangeCartGoodsNumRequest(newNums, cartId));
    }

    public void updateTotalPrice(boolean isAllChecked) {

        // Amounts are shown only when everything is checked. For example, a total old fee of
        // 120.00 and a total fee of 100.00 show a saving of ¥20.00 and a total of ¥100.00;
        // otherwise both show ¥0.
        String youhuiPrice = isAllChecked ?
                "¥" + cartResponse.getTotalOldFee().subtract(cartResponse.getTotalFee()).toString() :
                "¥" + BigDecimal.ZERO.toString();
        String totalPrice = isAllChecked ? "¥" + cartResponse.getTotalFee().toString()
                : "¥" + BigDecimal.ZERO.toString();

        cartActivity.saveFeeText.setText(youhuiPrice);
        cartActivity.totalMoneyText.setText(totalPrice);
    }

    /**
     * Sets the radio's checked state and background, then recomputes the activity's select-all box
     * and pay button from the whole response, so every call also refreshes those.
     */
    public void updateCheckBox(final RadioButton radioButton, boolean isChecked) {
        radioButton.setChecked(isChecked);
        radioButton.setBackgroundResource(isChecked ? R.mipmap.red_select :
                R.mipmap.gift_card_no_select);

        cartActivity.setSelectAllChecked(CartSelectionHelper.isAllChecked(cartResponse));
        cartActivity.payButton.setBackgroundResource(CartSelectionHelper.isAnyChecked(cartResponse) ? R.drawable.selector_pay_btn_bg : R.color.gray_line);

    }

    /**
     * Uses the same section offsets as getView. Gift and collocation rows report the sku of their
     * package's first item.
     */
    public String getSkuIdAt(int position) {
        String skuId;
        final GoodsTypeEnum goodsType = getGoodsType(position);
        if (goodsType == GoodsTypeEnum.NORMAL) {
            skuId = cartResponse.getAppCartItemVos().get(position).getSkuId();
        } else if (goodsType == GoodsTypeEnum.NORMAL_FULL_REDUCE) {
            skuId = cartResponse.getAppFullReduceVos().get(position - normalCount).getSkuId();
        } else if (goodsType == GoodsTypeEnum.GIFT) {
            skuId = giftPackageItems
                    .get(position - normalCount - fullReduceCount).getItemVoList().get(0).getSkuId();
        } else {
            skuId = cartResponse.getCollocationPackageItems().get(position - normalCount - fullReduceCount - giftCount)
                    .getItemVoList().get(0).getSkuId();
        }
        return skuId;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById. One holder is stored
     * in each inflated view's tag.
     */
    class GoodsViewHolder {
        private LinearLayout selectLayout;
        private LinearLayout minusLayout;
        private LinearLayout addLayout;
        private LinearLayout deleteLayout;
        private LinearLayout numManageLayout;
        private LinearLayout fullReduceLayout;

        private TextView titleView;
        private SimpleDraweeView imageView;
        private RadioButton selectRadio;
        private TextView numsView;
        private TextView okPriceView;
        private TextView specialOfferPriceView;
        private TextView fullReduceView;
        private ListView giftList;
        private ListView collocationList;
        private View minusDivider;
        private View shortLine;
        private View longLine;

        public GoodsViewHolder(View convertView) {
            selectLayout = (LinearLayout) convertView.findViewById(R.id.ll_cart_select);
            minusLayout = (LinearLayout) convertView.findViewById(R.id.ll_cart_minus);
            addLayout = (LinearLayout) convertView.findViewById(R.id.ll_cart_add);
            deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_cart_delete);
            numManageLayout = (LinearLayout) convertView.findViewById(R.id.ll_num_manage);
            fullReduceLayout = (LinearLayout) convertView.findViewById(R.id.ll_full_reduce);

            titleView = (TextView) convertView.findViewById(R.id.tv_cart_title);
            numsView = (TextView) convertView.findViewById(R.id.tv_cart_nums);
            specialOfferPriceView = (TextView) convertView.findViewById(R.id.tv_cart_specail_offer_price);
            okPriceView = (TextView) convertView.findViewById(R.id.tv_cart_okprice);
            fullReduceView = (TextView) convertView.findViewById(R.id.tv_full_reduce);
            imageView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_cart_image);
            selectRadio = (RadioButton) convertView.findViewById(R.id.rb_cart_select);

            giftList = (ListView) convertView.findViewById(R.id.lv_gift_list);
            collocationList = (ListView) convertView.findViewById(R.id.lv_collocation_list);

            minusDivider = convertView.findViewById(R.id.v_cart_minus);

            shortLine = convertView.findViewById(R.id.v_short_line);
            longLine = convertView.findViewById(R.id.v_long_line);

            // The market price is always drawn struck through, next to the special offer price.
            okPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
