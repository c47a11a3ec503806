/*
 * Holds one delivery address and can be passed between Android components as a Parcelable.
 * writeToParcel writes the nine string fields in a fixed order. CREATOR calls the private Parcel
 * constructor, which uses readFromParcel to read them back in that same order. Outside code can
 * only read the fields.
 */
package com.tallevia.manhattan.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class AddressResponse implements Parcelable {
    private String addressId;
    private String memberId;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    private String isDefault;// 1默认地址

    public AddressResponse() {
    }

    public String getAddressId() {
        return addressId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getConsignee() {
        return consignee;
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

    public String getIsDefault() {
        return isDefault;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format: any added or moved field must be matched in readFromParcel. If
        // city and district were swapped here only, a rebuilt address would show the district as
        // its city.
        dest.writeString(addressId);
        dest.writeString(memberId);
        dest.writeString(consignee);
        dest.writeString(mobile);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(address);
        dest.writeString(isDefault);
    }

    /**
     * Reads each string in the same position writeToParcel used; a null string is written and read
     * back as null.
     */
    private void readFromParcel(Parcel in) {
        addressId = in.readString();
        memberId = in.readString();
        consignee = in.readString();
        mobile = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        address = in.readString();
        isDefault = in.readString();
    }

    /**
     * Android looks up CREATOR by name to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<AddressResponse> CREATOR = new Creator<AddressResponse>() {
        public AddressResponse createFromParcel(Parcel source) {
            return new AddressResponse(source);
        }

        public AddressResponse[] newArray(int size) {
            return new AddressResponse[size];
        }
    };

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR.
     */
    private AddressResponse(Parcel in) {
        readFromParcel(in);
    }
}
