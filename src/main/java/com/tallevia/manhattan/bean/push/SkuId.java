/*
 * Wraps a single SKU identifier string in a Parcelable so that PushData can carry it as a nested
 * part.
 */
package com.tallevia.manhattan.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuId implements Parcelable {
    private String skuId;

    public SkuId() {
    }

    public SkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null skuId is written as a null string and read back as null; there is only one field, so
     * no ordering rule applies.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuId);
    }

    private void readFromParcel(Parcel in) {
        skuId = in.readString();
    }

    public static final Creator<SkuId> CREATOR = new Creator<SkuId>() {
        public SkuId createFromParcel(Parcel source) {
            return new SkuId(source);
        }

        public SkuId[] newArray(int size) {
            return new SkuId[size];
        }
    };

    private SkuId(Parcel in) {
        readFromParcel(in);
    }
}
