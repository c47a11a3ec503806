/*
 * Request that adds or edits a delivery address. It starts empty and offers one setter per field,
 * so the caller fills the consignee, mobile, region names, street address and default flag and,
 * where known, the address and member ids. Any field that is never set stays null. Province, city
 * and district are plain name strings here, and isDefault is also a string rather than a boolean.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 新增或修改收货地址
 */
@HttpRequest(host="http://m.shop.example", path="my/saveAddress.json")
public class SaveAddressRequest extends RequestParams {
    private String addressId;
    private String memberId;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private String isDefault;

    public SaveAddressRequest() {
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
