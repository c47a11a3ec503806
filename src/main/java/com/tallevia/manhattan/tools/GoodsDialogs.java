/*
 * Builds the bottom-sheet dialogs of the goods detail screen: a spec picker for edition, colour
 * and quantity, a promotions sheet, and a guarantee sheet. All three use applyDialogWindow for
 * full width, bottom placement and the slide animation. The spec picker keeps its Dialog and views
 * in static fields, so one inflated layout is reused across calls and refreshed from the given
 * GoodsItemResponse each time. Tapping an edition or colour tag requests a new item through
 * RequestManager, with the fragment as receiver. Dismissing the picker writes the chosen spec and
 * count back to the fragment.
 */
package com.tallevia.manhattan.tools;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.CollocationListActivity;
import com.tallevia.manhattan.activity.FullReduceGoodsListActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.request.AddCartRequest;
import com.tallevia.manhattan.bean.request.GoodsItemRequest;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.fragment.item.GoodsInfoFragment;
import com.tallevia.manhattan.helper.GoodsHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;
import java.util.TreeSet;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class GoodsDialogs {

    /** 对话框 */
    private static Dialog dialog;
    /** 对话框布局 */
    private static View dialogView;
    /** 减号 */
    private static LinearLayout minusLayout;
    /** 加号 */
    private static LinearLayout addLayout;
    /** 加入购物车 */
    private static LinearLayout addCartLayout;
    /** 版本信息布局 */
    private static LinearLayout versionLayout;
    /** 配置信息布局 */
    private static LinearLayout configLayout;
    /** 商品图片 */
    private static SimpleDraweeView goodsImage;
    /** 加载进度 */
    private static MaterialProgressBar loadingBar;
    /** 商品名称 */
    private static TextView titleText;
    /** 商品价格 */
    private static TextView priceText;
    /** 商品数量 */
    private static TextView numsText;
    /** 商品版本 */
    private static TagFlowLayout versionTags;
    /** 商品配置 */
    private static TagFlowLayout configTags;

    private GoodsDialogs() {
    }

    /**
     * 设置对话框的宽度 布局 和 动画效果
     * 
     * @param dialog
     */
    public static void applyDialogWindow(Dialog dialog) {
        // Zeroing the decor padding lets the MATCH_PARENT width reach both screen edges. The width
        // and height changes only take effect once they are written back by setAttributes below.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        // 设置底部动画
        window.setWindowAnimations(R.style.style_item);
        window.setAttributes(params);
    }

    /**
     * The dialog is built and shown on first use for the fragment, or only shown again on later
     * calls. In both cases every view and listener is then refreshed from goodsItem, so the sheet
     * always reflects the item passed in.
     */
    @TargetApi(16)
    public static Dialog showConfigDialog(final GoodsInfoFragment fragment, final GoodsItemResponse goodsItem) {
        // 实例化
        if (fragment.dialog == null) {
            // First call for this fragment: build the dialog, look up every view once into the
            // static fields, and wire the close handlers, which never need to change between
            // items.
            dialog = new Dialog(fragment.activity, R.style.dialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            applyDialogWindow(dialog);
            dialogView = fragment.activity.getLayoutInflater().inflate(R.layout.dialog_goods_config_swicth, null);
            minusLayout = (LinearLayout) dialogView.findViewById(R.id.ll_goods_minus);
            addLayout = (LinearLayout) dialogView.findViewById(R.id.ll_goods_add);
            addCartLayout = (LinearLayout) dialogView.findViewById(R.id.ll_add_cart);
            versionLayout = (LinearLayout) dialogView.findViewById(R.id.ll_version);
            configLayout = (LinearLayout) dialogView.findViewById(R.id.ll_config);
            goodsImage = (SimpleDraweeView) dialogView.findViewById(R.id.sdv_goods_img);
            loadingBar = (MaterialProgressBar) dialogView.findViewById(R.id.pb_loading);
            titleText = (TextView) dialogView.findViewById(R.id.tv_goods_title);
            priceText = (TextView) dialogView.findViewById(R.id.tv_goods_price);
            numsText = (TextView) dialogView.findViewById(R.id.tv_goods_nums);
            versionTags = (TagFlowLayout) dialogView.findViewById(R.id.tag_version);
            configTags = (TagFlowLayout) dialogView.findViewById(R.id.tag_config);
            // Both the close button and the empty space view above the panel close the sheet.
            dialogView.findViewById(R.id.ll_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
            dialogView.findViewById(R.id.v_space).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
            // The content view is set only once, at creation. Later calls change the views inside
            // it rather than inflating again.
            dialog.setContentView(dialogView);
            // Showing a dialog on a finishing activity can throw because its window is going away,
            // so both branches check isFinishing first.
            if (!fragment.activity.isFinishing() && !dialog.isShowing())
                dialog.show();
        } else {
            // Reuse path: the same static dialog is shown again, and only its contents are
            // refreshed below.
            if (dialog != null && !dialog.isShowing() && !fragment.activity.isFinishing())
                dialog.show();
        }
        // 刷新配置
        loadingBar.setVisibility(View.GONE);
        // The spinner has just been hidden, because a tag click shows it while a new item loads. A
        // sold-out item then gets a disabled grey add-to-cart bar. Otherwise the bar is re-enabled
        // with its normal background, which matters because the same view is reused after a tag
        // click disabled it.
        if (GoodsHelper.isSoldOut(goodsItem)) {
            addCartLayout.setEnabled(false);
            addCartLayout.setBackgroundColor(fragment.getResources().getColor(R.color.gray_line));
        } else {
            addCartLayout.setEnabled(true);
            addCartLayout.setBackgroundResource(R.drawable.selector_pay_btn_bg);
        }
        goodsImage.setImageURI(Uri.parse(goodsItem.getImag()));
        titleText.setText(goodsItem.getTitle());
        // The count is read from fragment.purchaseCount, which the fragment owns. It therefore
        // carries over when the dialog is refreshed for another sku.
        numsText.setText(Integer.toString(fragment.purchaseCount));
        // A non-empty special offer price is shown in place of the current price.
        priceText.setText(TextUtils.isEmpty(goodsItem.getSpecialOfferPrice()) ? goodsItem.getCurrentPrice() : goodsItem
                .getSpecialOfferPrice());
        // With no editions the whole edition row is hidden. Any adapter left from an earlier item
        // stays set but is not visible.
        if (CollectionUtils.isEmpty(goodsItem.getEditions())) {
            versionLayout.setVisibility(View.GONE);
        } else {
            versionLayout.setVisibility(View.VISIBLE);
            // Index of the edition matching this item. It is preselected so the highlighted tag
            // matches the sku being shown.
            final int editionIndex = GoodsHelper.indexOfEdition(goodsItem);
            versionTags.setAdapter(new TagAdapter<GoodsItemResponse.EditionsBean>(goodsItem.getEditions()) {
                @Override
                public View getView(FlowLayout parent, int position, GoodsItemResponse.EditionsBean edition) {
                    TextView tv = (TextView) fragment.activity.getLayoutInflater().inflate(R.layout.tag_item,
                            configTags, false);
                    // The label is read by position from goodsItem rather than from the edition
                    // argument. The adapter was built on the same list, so both name the same
                    // element.
                    tv.setText(goodsItem.getEditions().get(position).getDisplayName());
                    AutoUtils.auto(tv);
                    return tv;
                }
            });
            // Highlights the current edition. A later tag click replaces this selection with the
            // tapped position.
            versionTags.getAdapter().setSelectedList(new int[] { editionIndex });
        }
        // Same pattern for specifications: hidden when empty, otherwise labelled by colour name
        // with the current one preselected.
        if (CollectionUtils.isEmpty(goodsItem.getSpecifications())) {
            configLayout.setVisibility(View.GONE);
        } else {
            configLayout.setVisibility(View.VISIBLE);
            final int specIndex = GoodsHelper.indexOfSpecification(goodsItem);
            configTags.setAdapter(new TagAdapter<GoodsItemResponse.SpecificationsBean>(goodsItem.getSpecifications()) {
                @Override
                public View getView(FlowLayout parent, int position, GoodsItemResponse.SpecificationsBean spec) {
                    TextView tv = (TextView) fragment.activity.getLayoutInflater().inflate(R.layout.tag_item,
                            configTags, false);
                    tv.setText(goodsItem.getSpecifications().get(position).getColorName());
                    AutoUtils.auto(tv);
                    return tv;
                }
            });
            configTags.getAdapter().setSelectedList(new int[] { specIndex });
        }
        // Listeners are set again on every call so their closures capture the current goodsItem.
        // Otherwise a tap would request a skuId from the item shown earlier.
        versionTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A one-element set keeps the selection single, so only the tapped tag stays
                // highlighted; for example, tapping position 2 clears position 0.
                Set<Integer> selects = new TreeSet<>();
                selects.add(position);
                // Marks the fragment as loading, shows the spinner and disables the cart bar. This
                // stops anything being added for the old sku while the item for the tapped skuId
                // is fetched, with the fragment as receiver.
                fragment.loading = true;
                loadingBar.setVisibility(View.VISIBLE);
                versionTags.getAdapter().setSelectedList(selects);
                addCartLayout.setEnabled(false);
                addCartLayout.setBackgroundColor(fragment.getResources().getColor(R.color.gray_line));
                RequestManager.getInstance().getGoodsItem(
                        fragment,
                        new GoodsItemRequest(goodsItem.getEditions().get(position).getSkuId()));
                return true;
            }
        });
        configTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Set<Integer> selects = new TreeSet<>();
                selects.add(position);
                fragment.loading = true;
                loadingBar.setVisibility(View.VISIBLE);
                configTags.getAdapter().setSelectedList(selects);
                addCartLayout.setEnabled(false);
                addCartLayout.setBackgroundColor(fragment.getResources().getColor(R.color.gray_line));
                RequestManager.getInstance().getGoodsItem(
                        fragment,
                        new GoodsItemRequest(goodsItem.getSpecifications().get(position).getSkuId()));
                return true;
            }
        });
        minusLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1 here: from 3, two taps give 2 and then 1, and
                // further taps are ignored.
                if (fragment.purchaseCount != 1) {
                    numsText.setText(Integer.toString(--fragment.purchaseCount));
                }
            }
        });
        addLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pre-increment, so the text shows the new value. This method applies no upper
                // bound.
                numsText.setText(Integer.toString(++fragment.purchaseCount));
            }
        });
        addCartLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at tap time from the current count and this item's skuId, so quantity
                // changes made since the dialog opened are included.
                AddCartRequest request = new AddCartRequest(fragment.purchaseCount, goodsItem.getSkuId());
                // When the item has gifts, the first gift's collocation id is sent with the cart
                // request; any others are not used.
                if (CollectionUtils.isNotEmpty(goodsItem.getGiftSkuDos()))
                    request.setCollocationId(goodsItem.getGiftSkuDos().get(0).getCollocationId());
                RequestManager.getInstance().addToCart(fragment.activity, request);
            }
        });
        // On any dismissal, including a touch outside, the fragment's summary text is rebuilt from
        // this item and the final count. The listener is replaced on each call, like the others.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                fragment.currentGoodsText.setText(GoodsHelper.buildSpecText(goodsItem, fragment.purchaseCount));
            }
        });
        // Returns the static dialog, which is the same instance on every reuse.
        return dialog;
    }

    /**
     * 显示优惠对话框
     */
    public static void showPreferentialDialog(final GoodsInfoFragment fragment, final GoodsItemResponse response) {
        // Unlike the spec dialog, a fresh dialog and layout are built on every call, so nothing
        // from an earlier item carries over.
        final Dialog dialog = new Dialog(fragment.activity, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        applyDialogWindow(dialog);
        View view = fragment.activity.getLayoutInflater().inflate(R.layout.dialog_goods_preferential, null);
        LinearLayout giftLayout = (LinearLayout) view.findViewById(R.id.ll_gift);
        LinearLayout fullReduceLayout = (LinearLayout) view.findViewById(R.id.ll_full_reduce);
        LinearLayout collocationLayout = (LinearLayout) view.findViewById(R.id.ll_collocation);
        TextView giftTextView = (TextView) view.findViewById(R.id.tv_gift);
        TextView fullReduceTextView = (TextView) view.findViewById(R.id.tv_full_reduce);
        TextView collocationTextView = (TextView) view.findViewById(R.id.tv_collocation);
        HorizontalScrollView giftHsv = (HorizontalScrollView) view.findViewById(R.id.hsv_gift_imgs);
        HorizontalScrollView collocationHsv = (HorizontalScrollView) view.findViewById(R.id.hsv_collocation_imgs);
        // Each of the three promotion sections is hidden when its list is empty, so the sheet can
        // show any mix of gifts, full-reduce rules and bundles.
        if (CollectionUtils.isEmpty(response.getGiftSkuDos())) {
            giftLayout.setVisibility(View.GONE);
        } else {
            giftLayout.setVisibility(View.VISIBLE);
            giftTextView.setText(GoodsHelper.joinGiftSkuTitles(response.getGiftSkuDos()));
            // A HorizontalScrollView holds only one child, so the item views are collected in this
            // row first and the row is added once after the loop.
            LinearLayout layout = new LinearLayout(fragment.activity);
            for (final GoodsItemResponse.GiftSkuDosBean giftSku : response.getGiftSkuDos()) {
                View item = fragment.activity.getLayoutInflater().inflate(R.layout.item_gift_img, null);
                SimpleDraweeView sdvImg = (SimpleDraweeView) item.findViewById(R.id.sdv_cart_image);
                ImageView arrowImg = (ImageView) item.findViewById(R.id.iv_collocation);
                TextView numberText = (TextView) item.findViewById(R.id.tv_gift_goods_num);
                sdvImg.setImageURI(Uri.parse(giftSku.getImageMd5()));
                // The arrow is used only between bundle items, so gift items hide it and show
                // their quantity instead.
                arrowImg.setVisibility(View.GONE);
                numberText.setText(giftSku.getGiftNum());
                // Tapping a gift image opens that gift's detail page, passing its skuId under the
                // "skuId" extra.
                sdvImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(fragment.activity, GoodsItem2Activity.class);
                        intent.putExtra("skuId", giftSku.getSkuId());
                        fragment.activity.startActivity(intent);
                    }
                });
                AutoUtils.auto(item);
                layout.addView(item);
            }
            giftHsv.addView(layout);
        }
        if (CollectionUtils.isEmpty(response.getReduceRules())) {
            fullReduceLayout.setVisibility(View.GONE);
        } else {
            fullReduceLayout.setVisibility(View.VISIBLE);
            fullReduceTextView.setText(GoodsHelper.joinReduceTitles(response.getReduceRules()));
        }
        if (CollectionUtils.isEmpty(response.getCollocationPackageDos())) {
            collocationLayout.setVisibility(View.GONE);
        } else {
            collocationLayout.setVisibility(View.VISIBLE);
            // Only the package that GoodsHelper picks as best is drawn, while the text above sums
            // up the largest saving across all packages.
            final GoodsItemResponse.CollocationPackageBean collocationPackage = GoodsHelper.getBestCollocationPackage(response
                    .getCollocationPackageDos());
            collocationTextView.setText(GoodsHelper.getMaxSavingText(response.getCollocationPackageDos()));
            LinearLayout layout = new LinearLayout(fragment.activity);
            for (int i = 0; i < collocationPackage.getCollocationSkuDoList().size(); i++) {
                View item = fragment.activity.getLayoutInflater().inflate(R.layout.item_gift_img, null);
                SimpleDraweeView sdvImg = (SimpleDraweeView) item.findViewById(R.id.sdv_cart_image);
                ImageView arrowImg = (ImageView) item.findViewById(R.id.iv_collocation);
                TextView numberText = (TextView) item.findViewById(R.id.tv_gift_goods_num);
                sdvImg.setImageURI(Uri.parse(collocationPackage.getCollocationSkuDoList().get(i).getImageMd5()));
                // Arrows sit between items: with three items, the first two show an arrow and the
                // last hides it.
                arrowImg.setVisibility(i == collocationPackage.getCollocationSkuDoList().size() - 1 ? View.GONE
                        : View.VISIBLE);
                numberText.setVisibility(View.GONE);
                // Tapping any bundle image opens the list of every package, not only the one drawn
                // here.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(fragment.activity, CollocationListActivity.class);
                        intent.putParcelableArrayListExtra("collocationList", response.getCollocationPackageDos());
                        fragment.activity.startActivity(intent);
                    }
                });
                AutoUtils.auto(item);
                layout.addView(item);
            }
            collocationHsv.addView(layout);
        }
        view.findViewById(R.id.ll_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The whole bundle section opens the same package list as its images do.
        collocationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.activity, CollocationListActivity.class);
                intent.putParcelableArrayListExtra("collocationList", response.getCollocationPackageDos());
                fragment.activity.startActivity(intent);
            }
        });
        fullReduceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the reduce event id and a promotion text built from all rules to the list
                // of qualifying goods.
                Intent intent = new Intent(fragment.activity, FullReduceGoodsListActivity.class);
                intent.putExtra("eventId", response.getReduceEventId());
                intent.putExtra("fullReduceTitle", GoodsHelper.buildPromotionText(response.getReduceRules()));
                fragment.activity.startActivity(intent);
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 显示保障说明对话框
     * 
     * @param activity
     */
    public static void showEnsureDialog(BaseActivity activity) {
        // A fixed guarantee layout with only a close handler. A new dialog is created on each
        // call.
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        applyDialogWindow(dialog);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_goods_ensure, null);
        view.findViewById(R.id.ll_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
