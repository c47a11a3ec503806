/*
 * Shows goods rows for three different screens from one untyped list, and picks how to read each
 * element by the class of the context passed in. In a FollowGoodsActivity the elements are
 * HotGoodsResponse and each row shows a follow button. In a GoodsListActivity they are
 * GoodsListItemResponse, and in any other context they are SearchGoodsResponse; in both of those
 * cases the button is hidden. getView reuses rows through a GoodsAttentionViewHolder kept in the
 * view tag, then writes the image, name, formatted price and labeled old price. Tapping the follow
 * button records the row's root in clickedRoot and passes it to the follow request.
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
import com.tallevia.manhattan.activity.FollowGoodsActivity;
import com.tallevia.manhattan.activity.GoodsListActivity;
import com.tallevia.manhattan.bean.request.GoodsAttentionRequest;
import com.tallevia.manhattan.bean.response.GoodsListItemResponse;
import com.tallevia.manhattan.bean.response.HotGoodsResponse;
import com.tallevia.manhattan.bean.response.SearchGoodsResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.MoneyFormatter;

import java.math.BigDecimal;
import java.util.List;

public class GoodsAttentionAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Root layout of the row whose follow button was tapped last; it is null until the first tap
	 * and is overwritten on each tap.
	 */
	public LinearLayout clickedRoot;

	public GoodsAttentionAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@SuppressWarnings("unchecked")
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@SuppressWarnings("rawtypes")
	public List getItems() {
		return items;
	}

	@SuppressWarnings("unchecked")
	public void addItems(List newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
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

		GoodsAttentionViewHolder viewHolder;

		if (null == convertView) {
			convertView = inflater.inflate(R.layout.attention_goods_item,
					parent, false);
			viewHolder = new GoodsAttentionViewHolder(convertView);
			convertView.setTag(viewHolder);
			// scale the item view with AutoLayout
			com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
		} else {
			viewHolder = (GoodsAttentionViewHolder) convertView.getTag();
		}

		String image, title;
		BigDecimal price, oldPrice;

		// Each branch casts elements to a different type, so a list that does not match the
		// context's expected type throws ClassCastException here.
		if (context instanceof FollowGoodsActivity) // 商品关注
		{
			final HotGoodsResponse hotGoods = (HotGoodsResponse) items
					.get(position);
			image = hotGoods.getHotPic();
			title = hotGoods.getTitle();
			price = hotGoods.getPrice();
			oldPrice = hotGoods.getOldPrice();

			// Visibility is set on every bind because a recycled row keeps whatever state its
			// previous bind left.
			viewHolder.attentionButton.setVisibility(View.VISIBLE);
			// The anonymous listener captures this final copy, because Java lets inner classes
			// capture only final locals.
			final GoodsAttentionViewHolder holder = viewHolder;
			viewHolder.attentionButton
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							clickedRoot = holder.root;
							FollowGoodsActivity followGoodsActivity = (FollowGoodsActivity) context;
							// The page resets to 1, the page the list reloads, and the flag is set on the
							// activity before the request starts.
							followGoodsActivity.pageNumber = 1;
							followGoodsActivity.isRefreshing = true;
							RequestManager.getInstance().attendGoodsWithLayout(
									followGoodsActivity,
									new GoodsAttentionRequest(hotGoods
											.getSkuId()), clickedRoot);
						}
					});
		} else if (context instanceof GoodsListActivity) {
			GoodsListItemResponse goodsListItem = (GoodsListItemResponse) items
					.get(position);
			image = goodsListItem.getImageMd5();
			title = goodsListItem.getSkuName();
			// compareTo treats 0 and 0.00 as equal, which equals would not. A zero event price
			// falls back to the regular price: an event price of 0.00 with a price of 99 shows 99,
			// while an event price of 79 shows 79, with 99 as the old price.
			price = goodsListItem.getEventPrice().compareTo(BigDecimal.ZERO) == 0 ? goodsListItem
					.getPrice() : goodsListItem.getEventPrice();
			oldPrice = goodsListItem.getPrice();

			// INVISIBLE hides the button but keeps its space, so the row keeps the same layout as
			// on the follow page.
			viewHolder.attentionButton.setVisibility(View.INVISIBLE);
		} else {
			SearchGoodsResponse searchGoods = (SearchGoodsResponse) items
					.get(position);
			image = searchGoods.getImageMd5();
			title = searchGoods.getSkuName();
			price = searchGoods.getEventPrice().compareTo(BigDecimal.ZERO) == 0 ? searchGoods
					.getPrice() : searchGoods.getEventPrice();
			oldPrice = searchGoods.getPrice();

			viewHolder.attentionButton.setVisibility(View.INVISIBLE);
		}

		// A null or empty image skips setImageURI, so a reused row keeps the image from its
		// previous item.
		if (!TextUtils.isEmpty(image))
		{
			viewHolder.image.setImageURI(Uri.parse(image));
		}

		viewHolder.name.setText(title);
		viewHolder.price.setText(MoneyFormatter.formatPrice("¥", price));
		viewHolder.oldPrice.setText(MoneyFormatter.formatLabeledPrice("市场价",
				"¥", oldPrice));

		return convertView;
	}

	class GoodsAttentionViewHolder {

		private LinearLayout attentionButton;
		private LinearLayout root;
		private SimpleDraweeView image;
		private TextView name;
		private TextView price;
		private TextView oldPrice;

		public GoodsAttentionViewHolder(View itemView) {
			this.attentionButton = (LinearLayout) itemView
					.findViewById(R.id.ll_attention);
			this.root = (LinearLayout) itemView.findViewById(R.id.ll_goods_root);
			this.image = (SimpleDraweeView) itemView
					.findViewById(R.id.sdv_goods_img);
			this.name = (TextView) itemView.findViewById(R.id.tv_goods_name);
			this.price = (TextView) itemView.findViewById(R.id.tv_goods_price);
			this.oldPrice = (TextView) itemView
					.findViewById(R.id.tv_goods_old_price);
			// The strike-through is applied once per inflated row, because the holder is built
			// only when the row is first inflated and is then reused.
			oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}

	}

}
