/*
 * Read-only delivery address attached to an order. Unlike AddressResponse, it is not Parcelable
 * and names the recipient receiverName rather than consignee, so code moving data between the two
 * must map those fields by hand.
 */
package com.tallevia.manhattan.bean.response.order;

/**
 * 订单收货地址
 */
public class TcTradeAddress {
    private String receiverName;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;

    public String getReceiverName() {
        return receiverName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
