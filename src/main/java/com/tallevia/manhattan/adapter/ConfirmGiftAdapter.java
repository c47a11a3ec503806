/*
 * Lists gift lines on the order confirmation screen while leaving out the first element of the
 * backing list. getCount subtracts one and getView increments the position before binding. With
 * items [main, g1, g2], the two rows show g1 and g2, each with a title and an "x"-prefixed
 * quantity. setItems replaces the list and notifies the view.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.CartResponse;

import java.util.List;

public class ConfirmGiftAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is expected to hold at least one element: the leading one, which is never
     * displayed.
     */
    private List<CartResponse.CartGoodsItem> items;

    public ConfirmGiftAdapter(Context context, List<CartResponse.CartGoodsItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<CartResponse.CartGoodsItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    // The first item is skipped; row n shows item n + 1.
    @Override
    public int getCount() {
        return items.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfirmGiftHolder holder;

        // The shift happens before any binding, so the title and the quantity both read the
        // shifted index; for example, row 0 binds items.get(1).
        position++;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.confirm_gift, parent, false);

            holder = new ConfirmGiftHolder(convertView);
            convertView.setTag(holder);

            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (ConfirmGiftHolder) convertView.getTag();
        }

        holder.titleView.setText(items.get(position).getTitle());
        // A quantity of 4 is shown as "x4".
        holder.numView.setText("x" + Integer.toString(items.get(position).getNums()));
        return convertView;
    }

    /**
     * Caches the title and quantity labels of one inflated row.
     */
    class ConfirmGiftHolder {
        private TextView titleView;
        private TextView numView;

        public ConfirmGiftHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_gift_title);
            numView = (TextView) view.findViewById(R.id.tv_gift_num);
        }
    }
}
