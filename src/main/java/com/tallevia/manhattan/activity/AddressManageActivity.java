/*
 * Lists the member's delivery addresses. They are loaded through RequestManager when the screen is
 * created and again on each restart, so changes made on other screens appear. Tapping the add row
 * or the empty-state icon opens AddAddressActivity. Tapping an entry marks it as selected in the
 * adapter and resubmits that address unchanged through saveAddress.
 */
package com.tallevia.manhattan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.adapter.AddressListAdapter;
import com.tallevia.manhattan.bean.request.SaveAddressRequest;
import com.tallevia.manhattan.bean.response.AddressResponse;
import com.tallevia.manhattan.helper.RequestManager;

/**
 * 收货地址
 */
public class AddressManageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public ListView addressList;
    public ImageView emptyIcon;
    private LinearLayout addAddressLayout;
    private RequestManager requestManager;
    /**
     * Not assigned in this class; it must be set, together with its address list, before an item
     * can be clicked.
     */
    public AddressListAdapter addressAdapter;
    public int selectedPosition;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_address_manage);
    }

    @Override
    public void initViews() {
        // Set before the base class calls initLoadingViews, which looks up the loading views only
        // when this flag is true.
        hasLoading = true;
        super.setTitleText("收货地址");
        addressList = (ListView) findViewById(R.id.lv_address_list);
        addressList.setEmptyView(emptyIcon = (ImageView) findViewById(R.id.iv_empty_address));
        addAddressLayout = (LinearLayout) findViewById(R.id.ll_add_address);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        requestManager.getAddressList(this);
    }

    @Override
    public void initListeners() {
        addAddressLayout.setOnClickListener(this);
        emptyIcon.setOnClickListener(this);
        addressList.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        requestManager=RequestManager.getInstance();
        requestManager.getAddressList(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The empty-state icon shares the add action, so an empty list still offers a way to
            // create the first address.
            case R.id.iv_empty_address:
            case R.id.ll_add_address:
                openActivity(AddAddressActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition=position;
        addressAdapter.setSelectedPosition(position);

        AddressResponse addressResponse=addressAdapter.getAddresses().get(position);
        // Every field is copied from the tapped entry, including its isDefault string, so the
        // request mirrors the stored address exactly.
        SaveAddressRequest request=new SaveAddressRequest();
        request.setIsDefault(addressResponse.getIsDefault());
        request.setAddressId(addressResponse.getAddressId());
        request.setAddress(addressResponse.getAddress());
        request.setCity(addressResponse.getCity());
        request.setConsignee(addressResponse.getConsignee());
        request.setDistrict(addressResponse.getDistrict());
        request.setMemberId(addressResponse.getMemberId());
        request.setMobile(addressResponse.getMobile());
        request.setProvince(addressResponse.getProvince());

        requestManager.saveAddress(this,request);
    }
}
