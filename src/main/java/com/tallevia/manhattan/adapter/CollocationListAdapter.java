/*
 * Drives an expandable list of collocation packages, where each group is a package and its
 * children are that package's SKUs. A collapsed group shows the package name, the savings text and
 * a horizontal strip of SKU images. Tapping one of those images asks the hosting
 * CollocationListActivity to expand the group. An expanded group hides the strip, and its children
 * show each SKU's image and title. The last child also shows the total price and an add-to-cart
 * button, which sends one request for the whole package through RequestManager. The context must
 * be a CollocationListActivity, because both the expand call and the cart request cast it.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.CollocationListActivity;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.request.AddCartRequest;
import com.tallevia.manhattan.bean.response.GoodsItemResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.PriceUtils;

import java.util.ArrayList;
import java.util.List;

public class CollocationListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Packages in display order. Group positions index into this list, and each package's
     * getCollocationSkuDoList supplies that group's children.
     */
    private ArrayList<GoodsItemResponse.CollocationPackageBean> collocations;

    public CollocationListAdapter(Context context, ArrayList<GoodsItemResponse.CollocationPackageBean> collocations) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.collocations = collocations;
    }

    public void setCollocations(ArrayList<GoodsItemResponse.CollocationPackageBean> collocations) {
        this.collocations = collocations;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return collocations.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the package's SKU list, and getChild and getChildView
        // index the same list.
        return collocations.get(groupPosition).getCollocationSkuDoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return collocations.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return collocations.get(groupPosition).getCollocationSkuDoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CollocationGroupHolder holder;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.collocation_list_item_parent, parent, false);

            holder = new CollocationGroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CollocationGroupHolder) convertView.getTag();
        }

        final GoodsItemResponse.CollocationPackageBean item = collocations.get(groupPosition);
        // A null or empty package name falls back to a fixed default label.
        holder.nameView.setText(TextUtils.isEmpty(item.getName()) ? "优惠套餐" : item.getName());
        // PriceUtils builds the savings label from a fixed prefix and the package's discount fee.
        holder.saveView.setText(PriceUtils.formatPrice("立省￥", item.getDiscountFee()));

        // The arrow icon and the strip both follow isExpanded. When expanded, the row shows
        // icon_top and hides the spacer and the strip. When collapsed, it shows icon_bottom and
        // both views.
        holder.statusIcon.setImageResource(isExpanded ? R.mipmap.icon_top : R.mipmap.icon_bottom);
        holder.spaceView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        holder.goodsScroll.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        // Stops the scroll strip from taking focus inside the group row.
        holder.goodsScroll.setFocusable(false);
        // The strip is rebuilt only while the group is collapsed, because an expanded group hides
        // it.
        if (!isExpanded)
            bindGiftImages(item, holder, groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CollocationChildHolder holder;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.collocation_list_item_child, parent, false);

            holder = new CollocationChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CollocationChildHolder) convertView.getTag();
        }

        // Made final so the click listeners below read the SKU bound in this call.
        final GoodsItemResponse.CollocationPackageBean.CollocationSkuBean sku = collocations.get(groupPosition).getCollocationSkuDoList().get(childPosition);
        holder.imageView.setImageURI(Uri.parse(sku.getImageMd5()));
        holder.titleView.setText(sku.getSkuTitle());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsItem2Activity.class);
                // The long SKU id is converted to a string for the intent extra.
                intent.putExtra("skuId", Long.toString(sku.getSkuId()));
                context.startActivity(intent);
            }
        });

        // Only the last child of a package shows the total price and the add-to-cart button.
        if (childPosition == collocations.get(groupPosition).getCollocationSkuDoList().size() - 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            // Shows the package total rather than this SKU's own price.
            holder.priceView.setText(collocations.get(groupPosition).getTotalPrice().toString());
            holder.addCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole package is added as one unit. The request carries quantity 1, this
                    // last SKU's skuId and collocationId, and every SKU id in the package, joined
                    // by joinSkuIds.
                    AddCartRequest param = new AddCartRequest();
                    param.setQuantity(1);
                    param.setSkuId(Long.toString(sku.getSkuId()));
                    param.setCollocationId(Long.toString(sku.getCollocationId()));
                    param.setCollocationSkuIds(joinSkuIds(collocations.get(groupPosition).getCollocationSkuDoList()));
                    // The cast requires the host context to be a CollocationListActivity, and that
                    // activity is passed to RequestManager together with the request.
                    RequestManager.getInstance().addToCart((CollocationListActivity) context, param);
                }
            });
        } else {
            // A recycled view may come from a last-child row, so the bottom bar is hidden
            // explicitly for every other position.
            holder.bottomLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds a fresh horizontal row with one image view per SKU and installs it as the scroll
     * view's content. Each image's middle layout is made invisible while keeping its space. A tap
     * on any image expands the group at position through the activity's collocationList.
     */
    private void bindGiftImages(final GoodsItemResponse.CollocationPackageBean item, CollocationGroupHolder holder, final int position) {
        LinearLayout imageLayout = new LinearLayout(context);

        int size = item.getCollocationSkuDoList().size();
        for (int i = 0 ; i < size; i++) {
            View view = inflater.inflate(R.layout.item_gift_img, null);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_cart_image);
            RelativeLayout arrowsLayout = (RelativeLayout) view.findViewById(R.id.rl_middle);
            imageView.setImageURI(Uri.parse(item.getCollocationSkuDoList().get(i).getImageMd5()));
            arrowsLayout.setVisibility(View.INVISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CollocationListActivity)context).collocationList.expandGroup(position);
                }
            });

            // Each inflated image view goes through AutoUtils before it joins the row.
            com.zhy.autolayout.utils.AutoUtils.auto(view);

            imageLayout.addView(view);
        }

        // A HorizontalScrollView accepts only one direct child, so the previous row must be
        // removed before the new one is added; otherwise a rebind would throw.
        holder.goodsScroll.removeAllViews();
        holder.goodsScroll.addView(imageLayout);
    }

    /**
     * Joins the SKU ids with commas and no trailing comma. For example, ids 11, 22 and 33 give
     * "11,22,33", and a single id 11 gives "11".
     */
    private String joinSkuIds(List<GoodsItemResponse.CollocationPackageBean.CollocationSkuBean> collocationSkus) {
        StringBuffer buffer = new StringBuffer();

        int size = collocationSkus.size();
        for (int i = 0 ; i < size; i++) {
            buffer.append(collocationSkus.get(i).getSkuId()).append(i == collocationSkus.size() - 1 ? "" : ",");
        }

        return buffer.toString();
    }

    /**
     * Caches the group row's spacer, arrow icon, image strip, name and savings label.
     */
    class CollocationGroupHolder {
        private View spaceView;
        private ImageView statusIcon;
        private HorizontalScrollView goodsScroll;
        private TextView nameView;
        private TextView saveView;

        private CollocationGroupHolder(View view) {
            spaceView = view.findViewById(R.id.v_space);
            statusIcon = (ImageView) view.findViewById(R.id.iv_status);
            goodsScroll = (HorizontalScrollView) view.findViewById(R.id.hsv_goods_list);
            nameView = (TextView) view.findViewById(R.id.tv_collocation_name);
            saveView = (TextView) view.findViewById(R.id.tv_save_text);
        }
    }

    /**
     * Caches the child row's views. The bottom layout holds the price and the add-to-cart button,
     * which are shown only on a package's last child.
     */
    private class CollocationChildHolder {
        private SimpleDraweeView imageView;
        private LinearLayout bottomLayout;
        private LinearLayout rootLayout;
        private TextView addCartView;
        private TextView titleView;
        private TextView priceView;

        private CollocationChildHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_goods_img);
            bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_root_view);
            addCartView = (TextView) view.findViewById(R.id.tv_add_cart);
            titleView = (TextView) view.findViewById(R.id.tv_goods_title);
            priceView = (TextView) view.findViewById(R.id.tv_collocation_price);
        }
    }
}
