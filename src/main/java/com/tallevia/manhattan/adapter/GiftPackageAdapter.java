/*
 * Lists gift packages, with each row showing the package name, a "¥"-prefixed price and a nested
 * ListView of the package's goods. Every bind builds a new CollocationGoodsAdapter from the
 * package's item list, so a recycled row always shows the current package's goods. Rows are
 * recycled through a holder in the view tag, and setGiftPackages replaces the list and notifies
 * the view.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.CartResponse;

import java.util.List;

public class GiftPackageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Indexed by row position; each element supplies a name, a price and its list of goods.
     */
    private List<CartResponse.GiftPackageItem> giftPackages;

    public GiftPackageAdapter(Context context, List<CartResponse.GiftPackageItem> giftPackages) {
        this.context = context;
        this.giftPackages = giftPackages;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setGiftPackages(List<CartResponse.GiftPackageItem> giftPackages) {
        this.giftPackages = giftPackages;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return giftPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftPackageHolder holder;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.confirm_collocation, parent, false);

            holder = new GiftPackageHolder(convertView);
            convertView.setTag(holder);

            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (GiftPackageHolder) convertView.getTag();
        }

        // The package bound here provides the labels and the nested list's contents.
        CartResponse.GiftPackageItem giftPackageItem = giftPackages.get(position);
        holder.nameView.setText(giftPackageItem.getCollcationName());
        holder.priceView.setText("¥" + giftPackageItem.getCollocationPrice().toString());
        // The new adapter replaces whatever the recycled row's nested list was showing before.
        holder.goodsList.setAdapter(new CollocationGoodsAdapter(context, giftPackageItem.getItemVoList()));

        return convertView;
    }

    /**
     * Caches the nested goods list together with the name and price labels.
     */
    class GiftPackageHolder {
        private ListView goodsList;
        private TextView nameView;
        private TextView priceView;

        public GiftPackageHolder(View view) {
            goodsList = (ListView) view.findViewById(R.id.lv_collocation_package_goods);
            nameView = (TextView) view.findViewById(R.id.tv_collocation_name);
            priceView = (TextView) view.findViewById(R.id.tv_collocation_price);
        }
    }
}
