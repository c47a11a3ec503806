/*
 * Lists coupons on the order confirmation screen. Row 0 is a special entry, and every later row
 * shows its coupon's book value. getView chooses the text by position alone, so whatever element
 * sits at index 0 is shown as that entry whatever its fields hold. setCoupons swaps the list,
 * while addCoupon inserts at the front; both notify the view.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.OrderConfirmResponse;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is mutated in place by addCoupon, so it must support add.
     */
    private List<OrderConfirmResponse.CouponsListBean> coupons;

    public CouponAdapter(Context context, List<OrderConfirmResponse.CouponsListBean> coupons) {
        this.context = context;
        this.coupons = coupons;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCoupons(List<OrderConfirmResponse.CouponsListBean> coupons) {
        this.coupons = coupons;
        this.notifyDataSetChanged();
    }

    /**
     * Inserts at index 0, so the new coupon takes row 0 and every existing coupon moves down one
     * row.
     */
    public void addCoupon(OrderConfirmResponse.CouponsListBean coupon) {
        this.coupons.add(0, coupon);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponHolder holder;

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.confirm_coupon_item, parent, false);

            holder = new CouponHolder(convertView);
            convertView.setTag(holder);

            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }

        // Row 0 is the "don't use a coupon" entry and shows no amount.
        holder.moneyView.setText(position==0 ? "" : "¥" + coupons.get(position).getBookValue().toString());
        // INVISIBLE, rather than GONE, keeps the amount field's layout space on row 0.
        holder.moneyView.setVisibility((position==0) ? View.INVISIBLE : View.VISIBLE);
        // The title is one of two fixed labels, chosen only by whether the position is 0.
        holder.titleView.setText(position==0 ? "暂不使用" : "优惠券");
        return convertView;
    }

    /**
     * Caches the title and amount labels of one inflated row.
     */
    class CouponHolder {
        private TextView titleView;
        private TextView moneyView;

        public CouponHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_coupon_title);
            moneyView = (TextView) view.findViewById(R.id.tv_coupon_money);
        }
    }
}
