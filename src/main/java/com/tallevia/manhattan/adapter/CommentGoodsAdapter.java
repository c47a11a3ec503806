/*
 * Binds OrderResponse.OrderGoods to rows with image, sku title, price, quantity and a comment
 * action. getRated decides the action's label, colour and enabled state. The click hands the bound
 * goods and its position to OrderHelper.openOrderComment. setGoodsList swaps the list and redraws.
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
import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.bean.response.OrderResponse;
import com.tallevia.manhattan.helper.OrderHelper;

import java.util.List;

/**
 * Goods of a finished order on the comment list. An unrated row ("0") offers "去评价", which opens
 * the comment screen for that goods with its row index.
 */
public class CommentGoodsAdapter extends BaseAdapter {
    /**
     * Used for colours and inflation, and passed to OrderHelper.openOrderComment as the starting
     * screen.
     */
    private BaseActivity activity;
    private List<OrderResponse.OrderGoods> goodsList;
    private LayoutInflater inflater;

    public CommentGoodsAdapter(BaseActivity activity, List<OrderResponse.OrderGoods> goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the reference. Row positions, and so the indexes passed on click, refer to this new
     * list.
     */
    public void setGoodsList(List<OrderResponse.OrderGoods> goodsList) {
        this.goodsList = goodsList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which is also the index sent with the comment click.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GoodsViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.comment_goods_item, viewGroup, false);
            holder = new GoodsViewHolder(view);
            view.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }
        final OrderResponse.OrderGoods goods = goodsList.get(position);
        // Only a non-empty URL is parsed, since Uri.parse throws on null.
        if (!TextUtils.isEmpty(goods.getGoodsImageUrl())) {
            holder.imageView.setImageURI(Uri.parse(goods.getGoodsImageUrl()));
        }
        holder.titleView.setText(goods.getSkuTitle());
        holder.priceView.setText("¥" + goods.getPrice());
        holder.quantityView.setText("x" + goods.getNum());
        // Only "0" counts as unrated. Any other value, null included, shows "已评价".
        boolean rated = !TextUtils.equals(goods.getRated(), "0");
        holder.commentView.setText(rated ? "已评价" : "去评价");
        holder.commentView.setTextColor(activity.getResources().getColor(rated ? R.color.text_gray : R.color.text_red));
        // A disabled view does not perform clicks, so the listener below fires only for unrated
        // rows.
        holder.commentView.setEnabled(!rated);
        // Rebound on every bind, so a recycled row opens the goods and position it shows now.
        holder.commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderHelper.openOrderComment(activity, goods, position);
            }
        });
        return view;
    }

    class GoodsViewHolder {
        private SimpleDraweeView imageView;
        private TextView titleView;
        private TextView priceView;
        private TextView quantityView;
        private TextView commentView;

        public GoodsViewHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_goods_img);
            titleView = (TextView) view.findViewById(R.id.tv_goods_title);
            priceView = (TextView) view.findViewById(R.id.tv_goods_price);
            quantityView = (TextView) view.findViewById(R.id.tv_goods_num);
            commentView = (TextView) view.findViewById(R.id.tv_goods_comment);
        }
    }
}
