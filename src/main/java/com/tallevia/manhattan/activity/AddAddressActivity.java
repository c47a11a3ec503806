/*
 * Serves as one screen for both adding and editing a delivery address. With no intent extras it
 * starts empty; with an "addressInfo" parcel it fills every field, changes the title and turns the
 * right title button into a delete action. Province, city and district are picked through dialogs
 * in that order, and each level requires the one before it to be filled. Saving reads all fields
 * afresh, validates them, packs them into a SaveAddressRequest with isDefault encoded as "1" or
 * "0", and hands it to RequestManager.
 */
package com.tallevia.manhattan.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevia.manhattan.R;
import com.tallevia.manhattan.bean.request.SaveAddressRequest;
import com.tallevia.manhattan.bean.response.AddressResponse;
import com.tallevia.manhattan.helper.RequestManager;
import com.tallevia.manhattan.tools.AddressDialogUtils;
import com.tallevia.manhattan.tools.DialogUtils;
import com.tallevia.manhattan.tools.PrefsManager;

public class AddAddressActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private EditText nameEdit;
    private EditText mobileEdit;
    private EditText provinceEdit;
    private EditText areaEdit;
    private EditText detailEdit;
    private LinearLayout clearNameLayout;
    private LinearLayout clearMobileLayout;
    private LinearLayout defaultAddressLayout;
    private LinearLayout saveLayout;
    private ImageView defaultIcon;
    private TextView saveText;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private EditText cityEdit;
    private RequestManager requestManager;
    private AddressDialogUtils dialogUtils;
    private String memberId;
    /**
     * Stays null when adding a new address, because only the edit branch of initViews sets it. It
     * is passed as-is to the save request and to the delete dialog.
     */
    private String addressId;
    /**
     * Mirrors the default-address mark: the parcel value "1" means true, the default row flips it,
     * and save writes it back as "1" or "0".
     */
    private boolean isDefault;
    private PrefsManager prefsManager;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_address);
    }

    @Override
    public void initViews() {
        super.setTitleText("新增收货地址");
        // The right title button starts disabled, so new-address mode has no delete action;
        // showAddButtonText re-enables it in edit mode.
        addLayout.setEnabled(false);
        addLayout.setClickable(false);
        nameEdit = (EditText) findViewById(R.id.et_name);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        provinceEdit = (EditText) findViewById(R.id.et_address_province);
        cityEdit = (EditText) findViewById(R.id.et_address_city);
        areaEdit = (EditText) findViewById(R.id.et_address_area);
        detailEdit = (EditText) findViewById(R.id.et_detail_address);
        clearNameLayout = (LinearLayout) findViewById(R.id.ll_clear_name);
        clearMobileLayout = (LinearLayout) findViewById(R.id.ll_clear_mobile);
        defaultAddressLayout = (LinearLayout) findViewById(R.id.ll_default_address);
        saveLayout = (LinearLayout) findViewById(R.id.ll_save_address);
        defaultIcon = (ImageView) findViewById(R.id.iv_default_address);
        saveText = (TextView) findViewById(R.id.tv_save_address);

        // prefsManager is already set here, because BaseActivity.onCreate runs initData before
        // initViews.
        memberId=prefsManager.getMemberId();
        // Any extras put the screen in edit mode, and the "addressInfo" parcel is expected to be
        // among them.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null) {
            AddressResponse addressResponse=bundle.getParcelable("addressInfo");
            consignee=addressResponse.getConsignee();
            nameEdit.setText(consignee);

            mobile=addressResponse.getMobile();
            mobileEdit.setText(mobile);

            province=addressResponse.getProvince();
            provinceEdit.setText(province);

            city=addressResponse.getCity();
            cityEdit.setText(city);

            district=addressResponse.getDistrict();
            areaEdit.setText(district);

            address=addressResponse.getAddress();
            detailEdit.setText(address);

            isDefault=TextUtils.equals(addressResponse.getIsDefault(),"1");
            defaultIcon.setImageResource(isDefault?R.mipmap.red_select:R.mipmap.cart_unselected);

            // In edit mode the address's own member id replaces the one read from preferences, so
            // the save request keeps the owner recorded on the address.
            memberId=addressResponse.getMemberId();
            addressId=addressResponse.getAddressId();
            super.showAddButtonText("删除");
            super.setTitleText("编辑收货地址");
            saveText.setBackgroundResource(R.drawable.selector_pay_btn_bg);
            // The clear buttons are shown up front because the fields are prefilled.
            clearNameLayout.setVisibility(View.VISIBLE);
            clearMobileLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        addLayout.setOnClickListener(this);
        clearNameLayout.setOnClickListener(this);
        clearMobileLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        defaultAddressLayout.setOnClickListener(this);
        provinceEdit.setOnClickListener(this);
        cityEdit.setOnClickListener(this);
        areaEdit.setOnClickListener(this);
        nameEdit.addTextChangedListener(this);
        mobileEdit.addTextChangedListener(this);
        provinceEdit.addTextChangedListener(this);
        cityEdit.addTextChangedListener(this);
        areaEdit.addTextChangedListener(this);
        detailEdit.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        prefsManager=PrefsManager.getInstance(context);
        requestManager=RequestManager.getInstance();
        dialogUtils=AddressDialogUtils.getInstance(context);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first so the shared back button keeps working; the switch below
        // handles only this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_add:
                // Reachable only in edit mode, since the title button is disabled otherwise; the
                // dialog receives the current addressId.
                DialogUtils.showDeleteAddressDialog(this,addressId);
                break;
            case R.id.ll_clear_name:
                nameEdit.setText("");
                break;
            case R.id.ll_clear_mobile:
                mobileEdit.setText("");
                break;
            case R.id.et_address_province:
                dialogUtils.showProvinces();
                // Loads the provinces and opens the dialog. If opening throws, a failure toast is
                // shown and the load-and-show pair is tried once more; an exception from that
                // second attempt is not caught here.
                try {//加载失败的情况下再次加载
                    dialogUtils.showProvinceDialog();
                }
                catch (Exception e){
                    showToast("加载失败");
                    dialogUtils.showProvinces();
                    dialogUtils.showProvinceDialog();
                }
                break;
            case R.id.et_address_city:
                // The city step uses whatever text the province field holds, so an empty field
                // stops here with a toast instead of opening the dialog.
                province = provinceEdit.getText().toString();
                if (TextUtils.isEmpty(province)) {
                    showToast("请选择省份");
                    return;
                }
                dialogUtils.showCityDialog();
                dialogUtils.showCities(province);
                break;
            case R.id.et_address_area:
                city = cityEdit.getText().toString().trim();
                if (TextUtils.isEmpty(city)) {
                    showToast("请选择城市");
                    return;
                }
                // Only the district list is requested here, keyed by the trimmed city text; unlike
                // the other two levels, no separate dialog call is made.
                dialogUtils.showDistricts(city);
                break;
            case R.id.ll_default_address:
                // Toggles only local state and the icon; nothing is sent until save.
                isDefault=!isDefault;
                defaultIcon.setImageResource(isDefault?R.mipmap.red_select:R.mipmap.cart_unselected);
                break;
            case R.id.ll_save_address:
                submitAddress();
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after an edit in any of the six watched fields and sets both clear buttons from the
        // consignee and mobile fields.
        clearNameLayout.setVisibility(TextUtils.isEmpty(consignee) ? View.GONE : View.VISIBLE);
        clearMobileLayout.setVisibility(TextUtils.isEmpty(mobile) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Reads every field from the views rather than from values cached at load, so whatever is on
     * screen is what gets validated and sent.
     */
    private void submitAddress() {
        consignee = nameEdit.getText().toString().trim();
        mobile = mobileEdit.getText().toString().trim();
        province = provinceEdit.getText().toString().trim();
        city = cityEdit.getText().toString().trim();
        district = areaEdit.getText().toString().trim();
        address = detailEdit.getText().toString().trim();
        district = areaEdit.getText().toString().trim();

        // Checks run in a fixed order and stop at the first failure, so each attempt shows at most
        // one toast; district is not among the required fields.
        if (TextUtils.isEmpty(consignee)) {
            showToast("收货人姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(province)) {
            showToast("省份不能为空");
            return;
        }

        if (TextUtils.isEmpty(city)) {
            showToast("城市不能为空");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            showToast("详细地址不能为空");
            return;
        }

        // This is only a character count on the trimmed text: " 12345678901 " trims to 11
        // characters and passes, while a 10-character entry is rejected.
        if (mobile.length() != 11) {
            showToast("手机号码不合法");
            return;
        }

        SaveAddressRequest request=new SaveAddressRequest();
        // addressId is null in add mode and set in edit mode; the same request type and the same
        // call serve both cases.
        request.setAddressId(addressId);
        request.setMemberId(memberId);
        request.setConsignee(consignee);
        request.setMobile(mobile);
        request.setProvince(province);
        request.setCity(city);
        request.setDistrict(district);
        request.setAddress(address);
        request.setIsDefault(isDefault ? "1" : "0");
        // This activity is passed as the context for the request; this method itself neither shows
        // progress nor finishes the screen.
        requestManager.saveAddress(this,request);

    }
}
