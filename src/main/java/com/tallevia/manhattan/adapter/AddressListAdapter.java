/*
 * Binds AddressResponse items to rows showing consignee, mobile, the joined address and a default
 * badge. The outside caller sets selectedPosition through setSelectedPosition, and that one row
 * gets the selected icon. Each row's edit area starts AddAddressActivity with its bound address
 * under "addressInfo". Every setter triggers notifyDataSetChanged so the list redraws at once.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.activity.AddAddressActivity;
import com.tallevia.manhattan.bean.response.AddressResponse;

import java.util.List;

/**
 * Address list of the address manage screen. The tapped row is marked, the default address is
 * labelled, and "编辑" opens the edit screen with the row's address.
 */
public class AddressListAdapter extends BaseAdapter {
    private Context context;
    private List<AddressResponse> addresses;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is marked until a caller selects one.
     */
    private int selectedPosition = -1;

    public AddressListAdapter(Context context, List<AddressResponse> addresses) {
        this.context = context;
        this.addresses = addresses;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the live list, so changes made by the caller show up at the next redraw.
     */
    public List<AddressResponse> getAddresses() {
        return addresses;
    }

    /**
     * Replaces the reference. A null list would make getCount throw NullPointerException.
     */
    public void setAddresses(List<AddressResponse> addresses) {
        this.addresses = addresses;
        this.notifyDataSetChanged();
    }

    /**
     * Empties the current list in place, so it must be modifiable.
     */
    public void clear() {
        addresses.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Only one row is marked at a time; a new position moves the mark.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder;
        // The holder and the AutoLayout scaling run once per inflated row. Recycled rows reuse the
        // cached holder from the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.address_list_item, parent, false);
            holder = new AddressHolder(convertView);
            convertView.setTag(holder);
            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }

        final AddressResponse address = addresses.get(position);
        holder.usernameView.setText(address.getConsignee());
        holder.mobileView.setText(address.getMobile());
        // The four parts are joined with no separator, for example province, city, district and
        // street run together.
        holder.addressView.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
        // Only "1" is the default address.
        holder.defaultView.setVisibility(TextUtils.equals(address.getIsDefault(), "1") ? View.VISIBLE : View.GONE);
        // Both branches set an icon, so a recycled row never keeps the mark of the row it showed
        // before.
        holder.selectIcon.setImageResource(position == selectedPosition ? R.mipmap.red_select : R.mipmap.cart_unselected);
        // Replaced on every bind, so a reused row edits the address it now shows.
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddAddressActivity.class);
                // Sending the object as an extra compiles only because AddressResponse is
                // Serializable or Parcelable.
                intent.putExtra("addressInfo", address);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so getView skips findViewById on reused rows.
     */
    class AddressHolder {
        private TextView usernameView;
        private TextView mobileView;
        private TextView addressView;
        private TextView defaultView;
        private ImageView selectIcon;
        private LinearLayout editLayout;

        public AddressHolder(View view) {
            usernameView = (TextView) view.findViewById(R.id.tv_address_username);
            mobileView = (TextView) view.findViewById(R.id.tv_address_mobile);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            defaultView = (TextView) view.findViewById(R.id.tv_address_default);
            selectIcon = (ImageView) view.findViewById(R.id.iv_address_select);
            editLayout = (LinearLayout) view.findViewById(R.id.ll_edit_address);
        }
    }
}
