/*
 * Binds CouponResponse items to coupon cards showing name, use rule and expiry. Each card also
 * gets a background and text colours chosen from its face value, and a scope label taken from
 * eventId. getBackgroundRes and getTextColor are separate exact-value lookups on getBookValue, so
 * a new face value has to be added to both switches. setCoupons swaps the list, addCoupon puts a
 * coupon at the top, and both redraw.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.CouponResponse;

import java.util.List;

/**
 * Lists coupons; each row's background and colours follow the coupon's face value from
 * getBookValue.
 */
public class CouponListAdapter extends BaseAdapter {
	
	/**
	 * Used to build the inflater and to resolve the colour resources in getTextColor.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<CouponResponse> coupons;
	
	/**
	 * The list is kept by reference, not copied, so addCoupon inserts into the caller's list and
	 * that list must support add.
	 */
	public CouponListAdapter(Context context, List<CouponResponse> coupons)
	{
		this.context = context;
		this.coupons = coupons;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * After this call, addCoupon inserts into the new list, not the one given to the constructor.
	 */
	public void setCoupons(List<CouponResponse> coupons)
	{
		this.coupons = coupons;
		notifyDataSetChanged();
	}
	
	/**
	 * Inserting at index 0 puts the new coupon at the top of the list.
	 */
	public void addCoupon(CouponResponse coupon)
	{
	    coupons.add(0, coupon);
	    notifyDataSetChanged();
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
		// The id is the position, so it shifts by one for every row when addCoupon inserts at the
		// top.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CouponViewHolder viewHolder;
		
		// A new row stores its holder in the tag; a reused row reads it back, so the view lookups
		// run once per inflated row.
		if (null == convertView)
        {
			convertView = inflater.inflate(R.layout.coupon_item, parent, false);
			viewHolder = new CouponViewHolder(convertView);
			convertView.setTag(viewHolder);
			// scale the item view with AutoLayout
			com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        }
		else
		{
			viewHolder = (CouponViewHolder)convertView.getTag();
		}
		
		CouponResponse couponResponse = coupons.get(position);
		// All three texts are set on every bind, so a recycled card never shows the previous
		// coupon's values.
		viewHolder.title.setText(couponResponse.getName());
		viewHolder.useRule.setText(couponResponse.getUseRule());
		viewHolder.date.setText(couponResponse.getExpirationTime());
		// Background, divider colour and title colour all follow the same face value.
		viewHolder.background.setBackgroundResource(getBackgroundRes(couponResponse.getBookValue()));
		// getTextColor returns a resolved colour value, not a resource id, so it goes to
		// setBackgroundColor rather than setBackgroundResource.
		viewHolder.divider.setBackgroundColor(getTextColor(couponResponse.getBookValue()));
		viewHolder.title.setTextColor(getTextColor(couponResponse.getBookValue()));
		// A null eventId, zero or a negative number means all goods; only a positive number means
		// specific goods. A non-numeric eventId makes parseInt throw NumberFormatException.
		boolean isSpeciallGoods = couponResponse.getEventId() == null ? false : (Integer.parseInt(couponResponse.getEventId()) > 0);
		// "指定商品" marks a specific-goods coupon; the other text covers all goods except promotions.
		viewHolder.scope.setText(isSpeciallGoods ? "指定商品" : "全部商品(除促销商品)");
		return convertView;
	}
	
	/**
	 * Only the listed face values match, and they must match exactly; any other value, 3 included,
	 * keeps coupon_3. For example, 50 gives coupon_50 and 45 gives coupon_3.
	 */
	private int getBackgroundRes(int bookValue)
	{
		int res = R.mipmap.coupon_3;
		
		switch (bookValue)
		{
		case 1:     res = R.mipmap.coupon_1; break;
		case 5:     res = R.mipmap.coupon_5; break;
		case 8:     res = R.mipmap.coupon_8; break;
		case 10:    res = R.mipmap.coupon_10; break;
		case 15:    res = R.mipmap.coupon_15; break;
		case 18:    res = R.mipmap.coupon_18; break;
		case 20:    res = R.mipmap.coupon_20; break;
		case 25:    res = R.mipmap.coupon_25; break;
		case 28:    res = R.mipmap.coupon_28; break;
		case 30:    res = R.mipmap.coupon_30; break;
		case 35:    res = R.mipmap.coupon_35; break;
		case 38:    res = R.mipmap.coupon_38; break;
		case 40:    res = R.mipmap.coupon_40; break;
		case 50:    res = R.mipmap.coupon_50; break;
		case 80:    res = R.mipmap.coupon_80; break;
		case 100:   res = R.mipmap.coupon_100; break;
		case 150:   res = R.mipmap.coupon_150; break;
		case 190:   res = R.mipmap.coupon_190; break;
		case 200:   res = R.mipmap.coupon_200; break;
		case 250:   res = R.mipmap.coupon_250; break;
		case 300:   res = R.mipmap.coupon_300; break;
		case 600:   res = R.mipmap.coupon_600; break;
		}
		
		return res;
	}
	
	/**
	 * There are three colour bands: 1–38 (and 3), 40–80, and 100–600. Matching is on exact values,
	 * not ranges, so an unlisted value such as 45 or 60 falls to the default coupon_text_3_30.
	 */
	private int getTextColor(int bookValue)
	{
		// Every branch assigns it, including default, so it is always set before return.
		int color;
		
		switch (bookValue)
        {
        case 1:
        case 3:
        case 5:
        case 8:
        case 10:
        case 15:
        case 18:
        case 20:
        case 25:
        case 28:
        case 30:
        case 35:
        // 3 gets this colour here, while getBackgroundRes reaches coupon_3 for 3 only through its
        // default.
        case 38:    color = context.getResources().getColor(R.color.coupon_text_3_30); break;
        case 40:
        case 50:
        case 80:    color = context.getResources().getColor(R.color.coupon_text_40_50); break;
        case 100:
        case 150:
        case 190:
        case 200:
        case 250:
        case 300:
        case 600:   color = context.getResources().getColor(R.color.coupon_text_100); break;
        default:    color = context.getResources().getColor(R.color.coupon_text_3_30); break;
	    }
		
		return color;
	}
	
	/**
	 * Caches the card's views, found once per inflated card.
	 */
	class CouponViewHolder {
		
		private ImageView background;
		private View divider;
		private TextView title;
		private TextView useRule;
		private TextView date;
		private TextView scope;
		
		public CouponViewHolder(View itemView)
		{
			this.background = (ImageView)itemView.findViewById(R.id.iv_coupon_item_bg);
			// The divider is kept as a plain View because only its background colour is ever set.
			this.divider    = itemView.findViewById(R.id.v_line);
			this.title      = (TextView)itemView.findViewById(R.id.tv_coupon_item_title);
			this.useRule    = (TextView)itemView.findViewById(R.id.tv_coupon_item_use);
			this.date       = (TextView)itemView.findViewById(R.id.tv_coupon_item_date);
			this.scope      = (TextView)itemView.findViewById(R.id.tv_coupon_item_use_scope);
		}
		
	}

}
