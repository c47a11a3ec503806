/*
 * Lists cart gift lines while leaving out the first element of the backing list, and opens a goods
 * detail screen when a row is tapped. getCount, getItem and getView all shift by one. With items
 * [main, g1, g2], the two rows show g1 and then g2. A tap launches GoodsItem2Activity with the
 * tapped item's skuId as the "skuId" extra. setItems replaces the list reference.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.GoodsItem2Activity;
import com.tallevia.manhattan.bean.response.CartResponse;

import java.util.List;

public class CartGiftAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list must hold at least one element, because element 0 is never shown and getCount
     * subtracts it.
     */
    private List<CartResponse.CartGoodsItem> items;

    public CartGiftAdapter(Context context, List<CartResponse.CartGoodsItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<CartResponse.CartGoodsItem> items) {
        this.items = items;
    }

    // The first item is skipped; row n shows item n + 1.
    @Override
    public int getCount() {
        return (items.size() - 1);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position + 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CartGiftHolder holder;

        // This is the shifted index used both for binding and by the click listener. It is final
        // so the anonymous listener can capture it; row 0 reads items.get(1).
        final int index = position + 1;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.cart_gift, parent, false);

            holder = new CartGiftHolder(convertView);
            convertView.setTag(holder);

            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (CartGiftHolder) convertView.getTag();
        }

        holder.titleView.setText(items.get(index).getTitle());
        // The quantity gets an "x" prefix, so 3 shows as "x3".
        holder.numView.setText("x" + items.get(index).getNums());

        // A new listener is set on every bind and replaces any listener left on a recycled row, so
        // a tap always opens the item that row currently shows.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsItem2Activity.class);
                intent.putExtra("skuId", items.get(index).getSkuId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the row root, which receives taps, along with the title and quantity labels.
     */
    class CartGiftHolder {
        private LinearLayout rootLayout;
        private TextView titleView;
        private TextView numView;

        public CartGiftHolder(View view) {
            rootLayout = (LinearLayout) view.findViewById(R.id.ll_gift_root);
            titleView = (TextView) view.findViewById(R.id.tv_gift_title);
            numView = (TextView) view.findViewById(R.id.tv_gift_num);
        }
    }
}
