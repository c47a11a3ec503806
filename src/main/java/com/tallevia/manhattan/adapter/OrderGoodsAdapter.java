/*
 * Fills the nested goods list that OrderListAdapter puts inside each order row, with one image,
 * sku title, price and quantity per item. A divider appears under every row except the last. Every
 * row reports itself as not enabled, so the list does not treat its items as selectable.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.OrderResponse;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderResponse.OrderGoods> goods;
    private LayoutInflater inflater;

    private final String quantityPrefix = "x";

    public OrderGoodsAdapter(Context context, List<OrderResponse.OrderGoods> goods) {
        this.context = context;
        this.goods = goods;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Works together with isEnabled, which returns false for every position, so no goods row
     * counts as enabled.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsViewHolder holder;
        final OrderResponse.OrderGoods good = goods.get(i);
        if (view == null) {
            view = inflater.inflate(R.layout.order_goods_item, viewGroup, false);
            holder = new GoodsViewHolder(view);
            view.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }
        // Hides the divider only on the last row. With three goods, rows 0 and 1 show it and row 2
        // does not. It is set on every bind because a recycled row may have been last before.
        holder.dividerView.setVisibility(i == goods.size()-1 ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(good.getGoodsImageUrl())) {
            holder.imageView.setImageURI(Uri.parse(good.getGoodsImageUrl()));
        }
        holder.titleView.setText(good.getSkuTitle());
        // getPrice must not return null here, since toString is called on it directly.
        holder.priceView.setText("¥" + good.getPrice().toString());
        holder.quantityView.setText(quantityPrefix + good.getNum());
        return view;
    }

    class GoodsViewHolder {
        private SimpleDraweeView imageView;
        private TextView titleView;
        private TextView priceView;
        private TextView quantityView;
        private View dividerView;

        public GoodsViewHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_goods_img);
            titleView = (TextView) view.findViewById(R.id.tv_goods_title);
            priceView = (TextView) view.findViewById(R.id.tv_goods_price);
            quantityView = (TextView) view.findViewById(R.id.tv_goods_num);
            dividerView = view.findViewById(R.id.v_line);
        }
    }
}
