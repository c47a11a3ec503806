/*
 * Shows the goods of one collocation package as rows with an image, a title and a quantity, one
 * row per list element. GiftPackageAdapter builds one of these for each package row to fill that
 * row's nested list. Rows are recycled through a holder kept in the view tag, and setItems
 * replaces the list and notifies the view.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.CartResponse;

import java.util.List;

public class CollocationGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Indexed directly by row position; the row count equals the list size.
     */
    private List<CartResponse.CartGoodsItem> items;

    public CollocationGoodsAdapter(Context context, List<CartResponse.CartGoodsItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<CartResponse.CartGoodsItem> items) {
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollocationGoodsHolder holder;

        // A fresh row is inflated, tagged with its holder, and run through AutoUtils once.
        // Recycled rows take the other branch and only fetch their holder.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.confirm_collocation_goods, parent, false);

            holder = new CollocationGoodsHolder(convertView);
            convertView.setTag(holder);

            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (CollocationGoodsHolder) convertView.getTag();
        }

        // The image string is parsed into a Uri for the Fresco SimpleDraweeView. It is set on
        // every bind, so a recycled row never keeps the previous item's picture.
        holder.imageView.setImageURI(Uri.parse(items.get(position).getImage()));
        holder.titleView.setText(items.get(position).getTitle());
        // The int quantity is shown with an "x" prefix, so 2 becomes "x2".
        holder.numView.setText("x" + Integer.toString(items.get(position).getNums()));
        return convertView;
    }

    /**
     * Caches the image, title and quantity views for one inflated row.
     */
    class CollocationGoodsHolder {
        private SimpleDraweeView imageView;
        private TextView titleView;
        private TextView numView;

        public CollocationGoodsHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.sdv_collocation_img);
            titleView = (TextView) view.findViewById(R.id.tv_collocation_title);
            numView = (TextView) view.findViewById(R.id.tv_collocation_num);
        }
    }
}
