/*
 * Fills cards for a list of InformationssBean items with a cover image, title, a bracketed sign
 * label, a type icon and label from InformationsTypeEnum, and rate, heart and relay counts. Rows
 * reuse a ThemeAttentionViewHolder stored in the view tag. Each bind reattaches four listeners
 * that capture the item. The heart area resets FollowThemeActivity's paging and sends a recommend
 * request for the item's id, the relay area stores the item on that activity and opens the share
 * dialog, the rate area opens ThemeRateActivity, and the card itself opens ThemeDetailActivity.
 * The first three cast the context to FollowThemeActivity, so the adapter must be created with
 * one.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.FollowThemeActivity;
import com.tallevia.manhattan.activity.ThemeDetailActivity;
import com.tallevia.manhattan.activity.ThemeRateActivity;
import com.tallevia.manhattan.bean.request.ThemeRecommendRequest;
import com.tallevia.manhattan.bean.response.HomeResponse.InformationssBean;
import com.tallevia.manhattan.bean.response.status.InformationsSignEnum;
import com.tallevia.manhattan.bean.response.status.InformationsTypeEnum;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.DialogUtils;

import java.util.List;

public class ThemeAttentionAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<InformationssBean> items;
	/**
	 * Root card of the row whose heart area was tapped last; it is set just before the request and
	 * passed to it.
	 */
	public View clickedView;

	public ThemeAttentionAdapter(Context context, List<InformationssBean> items) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List<InformationssBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the current list, so that list must be mutable.
	 */
	public void addItems(List<InformationssBean> newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	public List<InformationssBean> getItems() {
		return items;
	}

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

		ThemeAttentionViewHolder viewHolder;

		// A new row is inflated and its holder stored only when the list gives no view to recycle;
		// otherwise the holder cached in the tag is reused.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.attention_theme_item,
					parent, false);
			viewHolder = new ThemeAttentionViewHolder(convertView);
			convertView.setTag(viewHolder);
			// scale the item view with AutoLayout
			com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
		} else {
			viewHolder = (ThemeAttentionViewHolder) convertView.getTag();
		}

		final InformationssBean item = items.get(position);
		viewHolder.detail.setText(item.getInfoTitle());
		viewHolder.cover.setImageURI(Uri.parse(item.getInfoImages()));
		// The counts go through Integer.toString because TextView.setText(int) would treat the
		// number as a string resource id.
		viewHolder.rateNum.setText(Integer.toString(item.getContentNum()));
		viewHolder.heartCount.setText(Integer.toString(item.getAttentionNum()));
		// The sign description is wrapped in brackets with inner spaces, so a description X shows
		// as "[ X ]".
		viewHolder.title.setText("[ "
				+ InformationsSignEnum.getInformationsSignEnum(
						item.getInfoSign()).getDescription() + " ]");
		// The type enum is looked up twice from the same infoType, once for the icon and once for
		// the label.
		viewHolder.typeIcon.setImageResource(InformationsTypeEnum
				.getInformationsTypeEnum(item.getInfoType()).getImgId());
		viewHolder.typeText.setText(InformationsTypeEnum
				.getInformationsTypeEnum(item.getInfoType()).getDescription());
		viewHolder.heartCount.setText(Integer.toString(item.getAttentionNum()));
		viewHolder.relayNum.setText(Integer.toString(item.getShareNum()));
		// Every item gets the same heart drawable, whatever its data.
		viewHolder.heartIcon.setImageResource(R.mipmap.icon_love_2);

		final ThemeAttentionViewHolder holder = viewHolder;
		viewHolder.heartLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FollowThemeActivity followThemeActivity = (FollowThemeActivity) context;
				// Paging goes back to the first page and the refreshing flag is set on the
				// activity before the request is sent; the info id is sent as a string.
				followThemeActivity.pageNumber = 1;
				followThemeActivity.isRefreshing = true;
				clickedView = holder.root;
				RequestManager.getInstance().getThemeRecommendWithView(
						followThemeActivity,
						new ThemeRecommendRequest(Integer.toString(item
								.getInfoId())), clickedView);
			}
		});

		viewHolder.relayLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FollowThemeActivity followThemeActivity = (FollowThemeActivity) context;
						// The item is stored on the activity before the share dialog opens, so the
						// activity already holds the selected item when the dialog is shown.
						followThemeActivity.selectedInformation = item;
						DialogUtils.showShareDialog(followThemeActivity);
					}
				});

		viewHolder.rateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FollowThemeActivity followThemeActivity = (FollowThemeActivity) context;
				Intent intent = new Intent(followThemeActivity,
						ThemeRateActivity.class);
				// The id and the current rate count are both passed as int extras.
				intent.putExtra("contentId", item.getInfoId());
				intent.putExtra("contentNum", item.getContentNum());
				followThemeActivity.startActivity(intent);
			}
		});

		viewHolder.root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the other three handlers, this one does not cast the context; it only
				// starts an activity from it.
				Intent intent = new Intent(context, ThemeDetailActivity.class);
				intent.putExtra("infoId", item.getInfoId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ThemeAttentionViewHolder {

		private SimpleDraweeView cover;
		private FrameLayout heartLayout;
		private CardView root;
		private ImageView heartIcon;
		private ImageView typeIcon;
		private TextView heartCount;
		private TextView title;
		private TextView detail;
		private TextView typeText;
		private TextView relayNum;
		private TextView rateNum;
		private LinearLayout relayLayout;
		private LinearLayout rateLayout;

		public ThemeAttentionViewHolder(View itemView) {
			this.cover = (SimpleDraweeView) itemView
					.findViewById(R.id.sdv_big_image);
			this.heartLayout = (FrameLayout) itemView
					.findViewById(R.id.fl_heart);
			this.root = (CardView) itemView.findViewById(R.id.cv_root);
			this.heartIcon = (ImageView) itemView.findViewById(R.id.iv_heart);
			this.typeIcon = (ImageView) itemView
					.findViewById(R.id.iv_type_img);
			this.heartCount = (TextView) itemView.findViewById(R.id.tv_heart);
			this.title = (TextView) itemView.findViewById(R.id.tv_title);
			this.detail = (TextView) itemView.findViewById(R.id.tv_detail);
			this.typeText = (TextView) itemView.findViewById(R.id.tv_type_text);
			this.relayNum = (TextView) itemView.findViewById(R.id.tv_relay_num);
			this.rateNum = (TextView) itemView.findViewById(R.id.tv_rate_num);
			this.relayLayout = (LinearLayout) itemView
					.findViewById(R.id.ll_relay);
			this.rateLayout = (LinearLayout) itemView
					.findViewById(R.id.ll_rate);
		}

	}

}
