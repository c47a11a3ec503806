/*
 * Bottom, full-width dialog listing a goods item's promotions in three optional rows: gifts,
 * full-reduction rules and collocation packages. initViews hides each row whose list is empty,
 * otherwise fills its text and, for gifts and collocations, builds a strip of image items inside
 * the row's HorizontalScrollView. Gift images open GoodsItem2Activity for that gift's sku,
 * collocation items and the collocation row open CollocationListActivity with every package, and
 * the full-reduction row opens FullReduceGoodsListActivity with the event id and promotion text.
 */
package com.tallevia.manhattan.fragment.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.CollocationListActivity;
import com.tallevia.manhattan.activity.FullReduceGoodsListActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.helper.GoodsHelper;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 优惠弹窗
 */
public class PreferentialAllDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private HorizontalScrollView giftScroll, collocationScroll;//赠品横向滚动布局,推荐搭配横向滚动布局
    private TextView giftText, fullReduceText, collocationText;//赠品,满减,推荐搭配标题
    private LinearLayout giftLayout, fullReduceLayout, collocationLayout;//赠品布局,满减布局,推荐搭配布局
    private GoodsItemResponse goods;//商品
    /**
     * Replaced by each newInstance call.
     */
    private static PreferentialAllDialogFragment instance;//单例

    public static PreferentialAllDialogFragment newInstance(GoodsItemResponse response) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("goodsData", response);
        instance = new PreferentialAllDialogFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onStart() {
        fullWidth = true;
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before super.onCreateView, which runs initData, initViews and initListeners
        // and returns it.
        contentView = inflater.inflate(R.layout.dialog_goods_preferential, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        // goods is already set here because the base calls initData before initViews.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        giftLayout = (LinearLayout) contentView.findViewById(R.id.ll_gift);
        fullReduceLayout = (LinearLayout) contentView.findViewById(R.id.ll_full_reduce);
        collocationLayout = (LinearLayout) contentView.findViewById(R.id.ll_collocation);
        giftText = (TextView) contentView.findViewById(R.id.tv_gift);
        fullReduceText = (TextView) contentView.findViewById(R.id.tv_full_reduce);
        collocationText = (TextView) contentView.findViewById(R.id.tv_collocation);
        giftScroll = (HorizontalScrollView) contentView.findViewById(R.id.hsv_gift_imgs);
        collocationScroll = (HorizontalScrollView) contentView.findViewById(R.id.hsv_collocation_imgs);

        if (CollectionUtils.isEmpty(goods.getGiftSkuDos())) {
            giftLayout.setVisibility(View.GONE);
        } else {
            giftLayout.setVisibility(View.VISIBLE);
            // The row title joins all gift titles through GoodsHelper.
            giftText.setText(GoodsHelper.joinGiftSkuTitles(goods.getGiftSkuDos()));
            // One LinearLayout holds all item views, since a HorizontalScrollView takes a single
            // direct child; it is added after the loop.
            LinearLayout scrollLayout = new LinearLayout(activity);
            for (final GoodsItemResponse.GiftSkuDosBean gift : goods.getGiftSkuDos()) {
                View giftItemLayout = activity.getLayoutInflater().inflate(R.layout.item_gift_img, null);
                SimpleDraweeView image = (SimpleDraweeView) giftItemLayout.findViewById(R.id.sdv_cart_image);
                ImageView dotImage = (ImageView) giftItemLayout.findViewById(R.id.iv_collocation);
                TextView numText = (TextView) giftItemLayout.findViewById(R.id.tv_gift_goods_num);
                // Gifts hide the dot and show a quantity; a gift with gift num 2 shows "x2".
                dotImage.setVisibility(View.GONE);
                image.setImageURI(Uri.parse(gift.getImageMd5()));
                numText.setText("x" + gift.getGiftNum());
                // Each listener captures its own final gift, so every image opens the sku it
                // shows.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入赠品详情
                        Intent i = new Intent(activity, GoodsItem2Activity.class);
                        i.putExtra("skuId", gift.getSkuId());
                        activity.startActivity(i);
                    }
                });
                AutoUtils.auto(giftItemLayout);
                scrollLayout.addView(giftItemLayout);
            }
            giftScroll.addView(scrollLayout);
        }
        if (CollectionUtils.isEmpty(goods.getReduceRules())) {
            fullReduceLayout.setVisibility(View.GONE);
        } else {
            fullReduceLayout.setVisibility(View.VISIBLE);
            fullReduceText.setText(GoodsHelper.joinReduceTitles(goods.getReduceRules()));
        }
        if (CollectionUtils.isEmpty(goods.getCollocationPackageDos())) {
            collocationLayout.setVisibility(View.GONE);
        } else {
            collocationLayout.setVisibility(View.VISIBLE);
            // Images come from the one package GoodsHelper picks as best, while the title text is
            // built from all packages.
            GoodsItemResponse.CollocationPackageBean bestCollocation = GoodsHelper.getBestCollocationPackage(goods.getCollocationPackageDos());
            collocationText.setText(GoodsHelper.getMaxSavingText(goods.getCollocationPackageDos()));
            LinearLayout scrollLayout = new LinearLayout(activity);
            for (int i = 0, count = bestCollocation.getCollocationSkuDoList().size(); i < count; i++) {
                View collocationItemLayout = activity.getLayoutInflater().inflate(R.layout.item_gift_img, null);
                SimpleDraweeView image = (SimpleDraweeView) collocationItemLayout.findViewById(R.id.sdv_cart_image);
                ImageView dotImage = (ImageView) collocationItemLayout.findViewById(R.id.iv_collocation);
                TextView numText = (TextView) collocationItemLayout.findViewById(R.id.tv_gift_goods_num);
                image.setImageURI(Uri.parse(bestCollocation.getCollocationSkuDoList().get(i).getImageMd5()));
                // The dot shows after every item but the last; with three items, items 0 and 1
                // show it and item 2 hides it.
                dotImage.setVisibility(i == bestCollocation.getCollocationSkuDoList().size() - 1 ? View.GONE : View.VISIBLE);
                // Collocation items hide the quantity text that gifts use.
                numText.setVisibility(View.GONE);
                // Every item opens the full package list, not only the best package shown.
                collocationItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(activity, CollocationListActivity.class);
                        i.putParcelableArrayListExtra("collocationList", goods.getCollocationPackageDos());
                        activity.startActivity(i);
                    }
                });
                AutoUtils.auto(collocationItemLayout);
                scrollLayout.addView(collocationItemLayout);
            }
            collocationScroll.addView(scrollLayout);
        }

    }

    @Override
    public void initData() {
        // Reads back the goods that newInstance stored under "goodsData".
        goods = getArguments().getParcelable("goodsData");
    }

    @Override
    public void initListeners() {
        contentView.findViewById(R.id.ll_close).setOnClickListener(this);
        // Set even on rows initViews hid; a GONE row cannot receive clicks.
        collocationLayout.setOnClickListener(this);
        fullReduceLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_full_reduce:
                Intent fullReduceIntent = new Intent(activity, FullReduceGoodsListActivity.class);
                // The list screen gets the event id and a promotion text GoodsHelper builds from
                // the reduce rules.
                fullReduceIntent.putExtra("eventId", goods.getReduceEventId());
                fullReduceIntent.putExtra("fullReduceTitle", GoodsHelper.buildPromotionText(goods.getReduceRules()));
                activity.startActivity(fullReduceIntent);
                break;
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.ll_collocation:
                Intent collocationIntent = new Intent(activity, CollocationListActivity.class);
                collocationIntent.putParcelableArrayListExtra("collocationList", goods.getCollocationPackageDos());
                activity.startActivity(collocationIntent);
                break;
        }
    }
}
