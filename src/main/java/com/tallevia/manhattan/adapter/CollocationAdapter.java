/*
 * Lists the items of one collocation package below its cart row, skipping the first item because
 * the cart row already shows it. List position p is bound to package item p + 1. The first listed
 * row carries the package-name header, and the last carries the package price and struck-through
 * old price instead of a divider.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.tallevia.manhattan.bean.response.CartResponse.CartGoodsItem;
import com.tallevia.manhattan.bean.response.CartResponse.GiftPackageItem;
import com.zhy.autolayout.utils.AutoUtils;

public class CollocationAdapter extends BaseAdapter {

    private Context context;
    private GiftPackageItem packageItem;
    private LayoutInflater inflater;

    public CollocationAdapter(Context context, GiftPackageItem packageItem) {
        this.context = context;
        this.packageItem = packageItem;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 第一个商品显示在购物车条目本身，这里只列出其余商品
    @Override
    public int getCount() {
        // With 4 package items there are 3 rows; a package with a single item lists nothing.
        return packageItem.getItemVoList().size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Shifts past the first item, which the cart row already shows: position 0 binds item 1.
        final int pos = position + 1;
        CollocationViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cart_collocation, parent, false);
            holder = new CollocationViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (CollocationViewHolder) convertView.getTag();
        }

        final CartGoodsItem goodsItem = packageItem.getItemVoList().get(pos);
        holder.nameView.setText(packageItem.getCollcationName());
        // Only the first listed row, item 1, shows the header, so the package name appears once.
        holder.headerLayout.setVisibility(pos != 1 ? View.GONE : View.VISIBLE);
        // pos equals getCount() only on the last row. With 4 items, rows 0–2 bind pos 1–3, and pos
        // 3 gets the price footer.
        if (pos == getCount()) {
            holder.bottomDivider.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.priceView.setText("¥" + packageItem.getCollocationPrice().toString());
            holder.oldPriceView.setText("¥" + packageItem.getCollocationOldPrice().toString());
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        // Items whose supply type is not "S" get "(现货调拨)" appended to their title.
        if (TextUtils.equals(goodsItem.getSupplyType(), "S")) {
            holder.titleView.setText(goodsItem.getTitle());
        } else {
            holder.titleView.setText(goodsItem.getTitle() + " (现货调拨)");
        }
        holder.imageView.setImageURI(Uri.parse(goodsItem.getImage()));

        return convertView;
    }

    class CollocationViewHolder {
        private LinearLayout headerLayout;
        private LinearLayout bottomLayout;
        private TextView nameView;
        private TextView titleView;
        private TextView priceView;
        private TextView oldPriceView;
        private SimpleDraweeView imageView;
        private View bottomDivider;

        public CollocationViewHolder(View convertView) {
            headerLayout = (LinearLayout) convertView.findViewById(R.id.ll_collocation_header);
            bottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_collocaton_bottom);
            nameView = (TextView) convertView.findViewById(R.id.tv_collocation_name);
            titleView = (TextView) convertView.findViewById(R.id.tv_collocation_title);
            priceView = (TextView) convertView.findViewById(R.id.tv_collocation_price);
            oldPriceView = (TextView) convertView.findViewById(R.id.tv_collocation_old_price);
            imageView = (SimpleDraweeView) convertView.findViewById(R.id.sdv_collocation_img);
            bottomDivider = convertView.findViewById(R.id.v_bottom);
        }
    }
}
