/*
 * Bottom, full-width dialog where the user picks an edition and a specification of a goods item,
 * changes the purchase count and adds it to the cart. The goods come from the "goodsData"
 * argument, and the count lives in the host GoodsItem2Activity's infoFragment, so this dialog and
 * that fragment share it. Picking a tag does not redraw this dialog; it sends a goods item request
 * addressed to the info fragment. Cancelling the dialog rebuilds the info fragment's current-goods
 * text from the goods and the count.
 */
package com.tallevia.manhattan.fragment.dialog;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.request.AddCartRequest;
import com.tallevia.manhattan.bean.request.GoodsItemRequest;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.helper.GoodsHelper;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.fragment.item.GoodsInfoFragment;
import com.tallevia.manhattan.tools.CollectionUtils;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 商品规格选择弹窗
 */
public class GoodsConfigDialogFragment extends BaseDialogFragment implements DialogInterface.OnCancelListener, View.OnClickListener, TagFlowLayout.OnTagClickListener {

    /**
     * Overwritten by every newInstance call, so it holds only the latest dialog.
     */
    private static GoodsConfigDialogFragment instance;//单例

    private LinearLayout minusLayout, addLayout, addCartLayout, versionLayout, configLayout;//减,加,添加购物车,版本,配置
    private SimpleDraweeView goodsImage;//商品图片
    private TextView titleText, priceText, numText;//标题,价格,数量
    private TagFlowLayout versionTags, configTags;//版本标签布局,配置标签布局
    private GoodsItemResponse goods;//商品
    private GoodsInfoFragment goodsInfoFragment;//商品介绍子Fragment

    public static GoodsConfigDialogFragment newInstance(GoodsItemResponse response) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("goodsData", response);
        instance = new GoodsConfigDialogFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onStart() {
        fullWidth = true;
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews also runs from the base onCreateView and from onViewStateRestored, so it can
        // run several times per view; the isShowing check inside decides whether the view lookups
        // repeat.
        initViews();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated into the container before super.onCreateView, which needs contentView for
        // initData, initViews and initListeners.
        contentView = activity.getLayoutInflater().inflate(R.layout.dialog_goods_config_swicth, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViews() {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Views are looked up only while the dialog is not showing; later runs while it shows
        // reuse the fields found before and only refresh their content.
        if (!getDialog().isShowing()) {//仅在弹窗未显示时查找控件
            minusLayout = (LinearLayout) contentView.findViewById(R.id.ll_goods_minus);
            addLayout = (LinearLayout) contentView.findViewById(R.id.ll_goods_add);
            addCartLayout = (LinearLayout) contentView.findViewById(R.id.ll_add_cart);
            versionLayout = (LinearLayout) contentView.findViewById(R.id.ll_version);
            configLayout = (LinearLayout) contentView.findViewById(R.id.ll_config);
            goodsImage = (SimpleDraweeView) contentView.findViewById(R.id.sdv_goods_img);
            titleText = (TextView) contentView.findViewById(R.id.tv_goods_title);
            priceText = (TextView) contentView.findViewById(R.id.tv_goods_price);
            numText = (TextView) contentView.findViewById(R.id.tv_goods_nums);
            versionTags = (TagFlowLayout) contentView.findViewById(R.id.tag_version);
            configTags = (TagFlowLayout) contentView.findViewById(R.id.tag_config);
        }

        // Sold-out goods get a disabled, gray add-to-cart button; otherwise it is enabled with the
        // pay button selector.
        if (GoodsHelper.isSoldOut(goods)) {
            addCartLayout.setEnabled(false);
            addCartLayout.setBackgroundColor(getResources().getColor(R.color.gray_line));
        } else {
            addCartLayout.setEnabled(true);
            addCartLayout.setBackgroundResource(R.drawable.selector_pay_btn_bg);
        }
        goodsImage.setImageURI(Uri.parse(goods.getImag()));
        titleText.setText(goods.getTitle());
        numText.setText(Integer.toString(goodsInfoFragment.purchaseCount));
        // An empty or null special offer price falls back to the current price.
        priceText.setText(TextUtils.isEmpty(goods.getSpecialOfferPrice()) ? goods.getCurrentPrice() : goods.getSpecialOfferPrice());

        // No editions hides the version row; otherwise one tag per edition is shown, with the
        // index from GoodsHelper.indexOfEdition as the only preselected tag.
        if (CollectionUtils.isEmpty(goods.getEditions())) {
            versionLayout.setVisibility(View.GONE);
        } else {
            versionLayout.setVisibility(View.VISIBLE);
            int editionIndex = GoodsHelper.indexOfEdition(goods);
            versionTags.setAdapter(new TagAdapter<GoodsItemResponse.EditionsBean>(goods.getEditions()) {
                @Override
                public View getView(FlowLayout parent, int position, GoodsItemResponse.EditionsBean editionsBean) {
                    // Inflated without attaching, so the flow layout adds the tag itself; the text
                    // is the display name of the edition at that position.
                    TextView tv = (TextView) inflater.inflate(R.layout.tag_item,
                            configTags, false);
                    tv.setText(goods.getEditions().get(position).getDisplayName());
                    AutoUtils.auto(tv);
                    return tv;
                }
            });
            versionTags.getAdapter().setSelectedList(new int[]{editionIndex});
        }
        if (CollectionUtils.isEmpty(goods.getSpecifications())) {
            configLayout.setVisibility(View.GONE);
        } else {
            configLayout.setVisibility(View.VISIBLE);
            int specIndex = GoodsHelper.indexOfSpecification(goods);
            configTags.setAdapter(new TagAdapter<GoodsItemResponse.SpecificationsBean>(goods.getSpecifications()) {
                @Override
                public View getView(FlowLayout parent, int position, GoodsItemResponse.SpecificationsBean specificationsBean) {
                    TextView tv = (TextView) inflater.inflate(R.layout.tag_item,
                            configTags, false);
                    // Specification tags show the color name of the specification at that
                    // position.
                    tv.setText(goods.getSpecifications().get(position).getColorName());
                    AutoUtils.auto(tv);
                    return tv;
                }
            });
            configTags.getAdapter().setSelectedList(new int[]{specIndex});
        }
    }

    @Override
    public void initData() {
        // Throws ClassCastException unless the host is a GoodsItem2Activity; both fields must be
        // set before initViews reads them, which the base onCreateView order ensures.
        goodsInfoFragment = ((GoodsItem2Activity) activity).infoFragment;
        goods = getArguments().getParcelable("goodsData");
    }

    @Override
    public void initListeners() {
        addCartLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        minusLayout.setOnClickListener(this);
        contentView.findViewById(R.id.ll_close).setOnClickListener(this);
        contentView.findViewById(R.id.v_space).setOnClickListener(this);
        getDialog().setOnCancelListener(this);
        configTags.setOnTagClickListener(this);
        versionTags.setOnTagClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The space view and the close button both dismiss; dismiss() does not call onCancel,
            // so the info fragment's text is not rebuilt on this path.
            case R.id.v_space:
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.ll_goods_minus:
                // At 2 a tap makes it 1; at 1 the tap does nothing.
                if (goodsInfoFragment.purchaseCount != 1) {
                    numText.setText(Integer.toString(--goodsInfoFragment.purchaseCount));
                }
                break;
            case R.id.ll_goods_add:
                // Pre-increment so the text shows the new count; no upper limit is applied here.
                numText.setText(Integer.toString(++goodsInfoFragment.purchaseCount));
                break;
            case R.id.ll_add_cart:
                // Uses the shared count and this goods' sku; with gifts present, only the first
                // gift's collocation id is attached.
                AddCartRequest addCartRequest = new AddCartRequest(goodsInfoFragment.purchaseCount, goods.getSkuId());
                if (CollectionUtils.isNotEmpty(goods.getGiftSkuDos())) {
                    addCartRequest.setCollocationId(goods.getGiftSkuDos().get(0).getCollocationId());
                }
                RequestManager.getInstance().addToCart(goodsInfoFragment.activity, addCartRequest);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached on back press or outside touch; GoodsHelper builds the summary from the goods
        // and the purchase count.
        goodsInfoFragment.currentGoodsText.setText(GoodsHelper.buildSpecText(goods, goodsInfoFragment.purchaseCount));
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The info fragment is passed as the receiver of the request, and its loading flag is set
        // first.
        goodsInfoFragment.loading = true;
        // The clicked tag's grandparent is taken as the TagFlowLayout; its id decides whether
        // position indexes the specifications or, otherwise, the editions.
        if ((((TagFlowLayout) view.getParent().getParent()).getId()) == R.id.tag_config) {
            RequestManager.getInstance().getGoodsItem(goodsInfoFragment, new GoodsItemRequest(goods.getSpecifications().get(position).getSkuId()));
        } else {
            RequestManager.getInstance().getGoodsItem(goodsInfoFragment, new GoodsItemRequest(goods.getEditions().get(position).getSkuId()));
        }
        return true;
    }
}
