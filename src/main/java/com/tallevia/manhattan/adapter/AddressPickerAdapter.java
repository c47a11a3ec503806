/*
 * Lists province, city or area names in a picker dialog and writes the tapped name into
 * AddAddressActivity's form. A tap first closes the dialog given to the constructor. It then finds
 * the three address EditTexts on the activity and updates them by addressType, clicking the next
 * field to open the next level. One adapter is built per dialog and level, with the dialog, the
 * level and the activity fixed for its lifetime.
 */
package com.tallevia.manhattan.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.AddAddressActivity;
import com.tallevia.manhattan.tools.AddressDialogUtils.AddressType;

import java.util.List;

/**
 * Rows of a province, city or area picker dialog. addressType decides which form field a tap
 * fills.
 */
public class AddressPickerAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<String> items;
	/**
	 * The dialog showing this list, closed on any row tap.
	 */
	private Dialog dialog;
	/**
	 * Set once in the constructor, so each picker level needs its own adapter.
	 */
	private AddressType addressType;
	
	public AddressPickerAdapter(Context context, List<String> items, Dialog dialog, AddressType addressType)
	{
		this.context = context;
		this.items = items;
		this.dialog = dialog;
		this.addressType = addressType;
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The position doubles as the id because the items are plain strings.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AddressViewHolder viewHolder;
		
		if (null == convertView)
		{
			convertView = inflater.inflate(R.layout.dialog_address_item, parent, false);
			viewHolder = new AddressViewHolder(convertView);
			convertView.setTag(viewHolder);
			// scale the item view with AutoLayout
			com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
		}
		else
		{
			viewHolder = (AddressViewHolder)convertView.getTag();
		}
		
		final String address = items.get(position);
		viewHolder.text.setText(address);
		
		// The listener is set again on every bind, so a reused row always fills in its current
		// address.
		viewHolder.root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing this dialog first means it is gone before performClick below opens the
				// next level.
				dialog.dismiss();
				// The context must be an AddAddressActivity; any other context throws
				// ClassCastException here.
				AddAddressActivity addressActivity = (AddAddressActivity)context;
				EditText province = (EditText)addressActivity.findViewById(R.id.et_address_province);
				EditText city = (EditText)addressActivity.findViewById(R.id.et_address_city);
				EditText area = (EditText)addressActivity.findViewById(R.id.et_address_area);
				// A new province clears city and area and opens the city picker. A new city clears
				// area and opens the area picker. Any other type fills area only.
				if (addressType == AddressType.PROVINCE)
				{
					province.setText(address);
					city.performClick();
					city.setText("");
					area.setText("");
				}
				else if (addressType == AddressType.CITY)
				{
					city.setText(address);
					area.performClick();
					area.setText("");
				}
				else
				{
					area.setText(address);
				}
			}
		});
		
		return convertView;
	}
	
	/**
	 * Holds the clickable row root and its label, found once per inflated row.
	 */
	class AddressViewHolder {
		
		LinearLayout root;
		TextView text;
		
		public AddressViewHolder(View itemView)
		{
			this.root = (LinearLayout)itemView.findViewById(R.id.ll_dialog_item);
			this.text = (TextView)itemView.findViewById(R.id.tv_dialog_text);
		}
		
	}

}
