/*
 * Backs the list of goods inside one order. Each row shows the image, title, quantity and price
 * from the TcOrderDo held by one OrderDos, and tapping the row opens GoodsItem2Activity for that
 * item's skuId. Rows are recycled through a GoodsViewHolder stored in the view's tag, and
 * setOrders swaps in a new list and redraws.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.response.order.OrderDos;
import com.tallevia.manhattan.bean.response.order.TcOrderDo;

import java.util.List;

public class OrderDetailGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDos> orders;
    private LayoutInflater inflater;

    /**
     * Goes before the count, so a quantity of 3 is shown as x3.
     */
    private final String quantityPrefix = "x";
    /**
     * Goes before the price's string form, so a price of 12.5 is shown as ¥12.5.
     */
    private final String currencySymbol = "¥";

    public OrderDetailGoodsAdapter(Context context, List<OrderDos> orders) {
        this.context = context;
        this.orders = orders;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the given list reference without copying it, then asks the list view to rebind every
     * visible row.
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
        // The id is the position itself, so an id does not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GoodsViewHolder holder;
        // A fresh row is inflated and its child views are looked up once. A recycled row reuses
        // the holder from its tag, so the lookups and AutoUtils scaling run only for newly
        // inflated rows.
        if (view == null) {
            view = inflater.inflate(R.layout.order_detail_goods_list_item, viewGroup, false);
            holder = new GoodsViewHolder(view);
            view.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }

        final TcOrderDo tcOrderDo = orders.get(i).getTcOrderDo();
        // Only a non-empty image value is parsed into a URI. Otherwise the image view is cleared.
        if (!TextUtils.isEmpty(tcOrderDo.getImageMd5())) {
            holder.imageView.setImageURI(Uri.parse(tcOrderDo.getImageMd5()));
        } else {
            holder.imageView.setImageURI((Uri) null);
        }
        holder.titleView.setText(tcOrderDo.getTitle());
        holder.quantityView.setText(quantityPrefix+tcOrderDo.getNum());
        holder.priceView.setText(currencySymbol+tcOrderDo.getPrice());
        // A new listener is set on every bind and captures this row's tcOrderDo, so a recycled row
        // opens the item it now shows and not the one it showed before.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, GoodsItem2Activity.class);
                intent.putExtra("skuId", tcOrderDo.getSkuId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so that getView does not search the layout on every bind.
     */
    class GoodsViewHolder {
        private SimpleDraweeView imageView;
        private LinearLayout rootLayout;
        private TextView titleView;
        private TextView quantityView;
        private TextView priceView;

        public GoodsViewHolder(View view) {
            rootLayout = (LinearLayout)view.findViewById(R.id.ll_goods_root);
            titleView = (TextView)view.findViewById(R.id.tv_goods_title);
            quantityView = (TextView)view.findViewById(R.id.tv_goods_num);
            priceView = (TextView)view.findViewById(R.id.tv_sku_price);
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_order_sku_img);
        }
    }
}
