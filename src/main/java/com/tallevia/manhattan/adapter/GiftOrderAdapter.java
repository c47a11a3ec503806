/*
 * Binds OrderDos items to gift rows. Image, title and count all come from each item's nested
 * TcOrderDo. setOrders swaps the backing list and redraws.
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
import com.tallevia.manhattan.bean.response.order.OrderDos;
import com.tallevia.manhattan.bean.response.order.TcOrderDo;

import java.util.List;

/**
 * Gift lines of an order on the order detail screen. The rows have no click action.
 */
public class GiftOrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderDos> orders;
    private LayoutInflater inflater;

    public GiftOrderAdapter(Context context, List<OrderDos> orders) {
        this.context = context;
        this.orders = orders;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the reference. A null list would make getCount throw NullPointerException.
     */
    public void setOrders(List<OrderDos> orders) {
        this.orders = orders;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GiftViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.gift_order_item, viewGroup, false);
            holder = new GiftViewHolder(view);
            view.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        } else {
            holder = (GiftViewHolder) view.getTag();
        }
        // Every OrderDos must carry a TcOrderDo; a null one makes the getters below throw
        // NullPointerException.
        TcOrderDo tcOrderDo = orders.get(i).getTcOrderDo();
        // The getImageMd5 value is parsed directly as the image URI. Only a non-empty value is
        // set, since Uri.parse throws on null.
        if (!TextUtils.isEmpty(tcOrderDo.getImageMd5())) {
            holder.imageView.setImageURI(Uri.parse(tcOrderDo.getImageMd5()));
        }
        holder.titleView.setText(tcOrderDo.getTitle());
        // A count of 3 shows as "x3".
        holder.numView.setText("x" + tcOrderDo.getNum());
        return view;
    }

    /**
     * Caches the gift row's views, found once per inflated row.
     */
    class GiftViewHolder {
        private SimpleDraweeView imageView;
        private TextView titleView;
        private TextView numView;

        public GiftViewHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_gift_img);
            titleView = (TextView) view.findViewById(R.id.tv_gift_title);
            numView = (TextView) view.findViewById(R.id.tv_gift_num);
        }
    }
}
