/*
 * Binds the cart lines of an OrderConfirmResponse to confirm rows showing image, title, offer
 * price and count. The constructor goes through setOrderConfirm, which is also the refresh call.
 * Both paths therefore turn a missing line list into an empty one in the same way.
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
import com.tallevia.manhattan.bean.response.CartResponse;
import com.tallevia.manhattan.bean.response.OrderConfirmResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods lines of the order being confirmed. A response without lines shows no rows.
 */
public class GoodsListAdapter extends BaseAdapter {
    private Context context;
    private List<CartResponse.CartGoodsItem> items;
    private LayoutInflater inflater;

    /**
     * The notify inside setOrderConfirm is harmless here because no observer is registered yet.
     */
    public GoodsListAdapter(Context context, OrderConfirmResponse orderConfirm) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setOrderConfirm(orderConfirm);
    }

    public void setOrderConfirm(OrderConfirmResponse orderConfirm) {
        // The response itself must not be null; only its line list may be.
        List<CartResponse.CartGoodsItem> lines = orderConfirm.getAppCartItemVos();
        // A missing line list becomes an empty list, so getCount returns 0 instead of throwing.
        this.items = lines == null ? new ArrayList<CartResponse.CartGoodsItem>() : lines;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current line list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.confirm_goods_item, parent, false);
            holder = new GoodsHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }
        CartResponse.CartGoodsItem item = items.get(position);
        // Only a non-empty image URL is parsed, since Uri.parse throws on null.
        if (!TextUtils.isEmpty(item.getImage())) {
            holder.imageView.setImageURI(Uri.parse(item.getImage()));
        }
        holder.titleView.setText(item.getTitle());
        // The offer price is shown after a "¥" sign exactly as the response gives it.
        holder.priceView.setText("¥" + item.getSpecailOfferPrice());
        // A count of 2 shows as "x2".
        holder.numView.setText("x" + item.getNums());
        return convertView;
    }

    /**
     * Caches the confirm row's views, found once per inflated row.
     */
    class GoodsHolder {
        private SimpleDraweeView imageView;
        private TextView titleView;
        private TextView priceView;
        private TextView numView;

        public GoodsHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_goods_img);
            titleView = (TextView) view.findViewById(R.id.tv_goods_title);
            priceView = (TextView) view.findViewById(R.id.tv_goods_price);
            numView = (TextView) view.findViewById(R.id.tv_goods_num);
        }
    }
}
