/*
 * Binds a list of address records to rows built from the confirm-address item layout, one row per
 * record. getView reuses recycled rows through the holder stored in each view's tag. It fills in
 * the consignee, the mobile number and a joined address string, and hides the divider under the
 * final row. setAddresses swaps the backing list and tells the view to redraw.
 */
package com.tallevia.manhattan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.response.AddressResponse;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the row count and row contents follow whichever list was passed in
     * last.
     */
    private List<AddressResponse> addresses;
    private LayoutInflater inflater;

    public AddressAdapter(Context context, List<AddressResponse> addresses) {
        this.context = context;
        this.addresses = addresses;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setAddresses(List<AddressResponse> addresses) {
        this.addresses = addresses;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is the list size, so getView and getItem can index the list directly with
        // no offset.
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressHolder holder;

        // A null convertView means no recycled row is available. In that case a row is inflated, a
        // new holder is attached as its tag, and AutoUtils runs on this fresh view only, so
        // recycled rows are not processed again.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.confirm_address_item, parent, false);

            holder = new AddressHolder(convertView);
            convertView.setTag(holder);

            com.zhy.autolayout.utils.AutoUtils.autoSize(convertView);
        } else {
            holder = (AddressHolder) convertView.getTag();
        }

        AddressResponse address = addresses.get(position);
        // The parts are joined with no separator. For example, province "P", city "C", district
        // "D" and address "12 Road" give "PCD12 Road".
        String addressStr = address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress();
        holder.usernameView.setText(address.getConsignee());
        holder.mobileView.setText(address.getMobile());
        holder.addressView.setText(addressStr);
        // The divider is hidden only under the last row: with 3 addresses, row 2 hides it while
        // rows 0 and 1 show it.
        holder.lineView.setVisibility(position == addresses.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Caches the four child views, looked up once per inflated row, so that rebinding a recycled
     * row skips findViewById.
     */
    class AddressHolder {
        private TextView usernameView;
        private TextView mobileView;
        private TextView addressView;
        private View lineView;

        public AddressHolder(View view) {
            usernameView = (TextView) view.findViewById(R.id.tv_address_username);
            mobileView = (TextView) view.findViewById(R.id.tv_address_mobile);
            addressView = (TextView) view.findViewById(R.id.tv_address);
            lineView = view.findViewById(R.id.v_line);
        }
    }
}
