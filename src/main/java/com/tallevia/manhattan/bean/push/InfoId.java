/*
 * Wraps a single info identifier string in a Parcelable so that PushData can carry it as a nested
 * part.
 */
package com.tallevia.manhattan.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoId implements Parcelable {
    private String infoId;

    public InfoId() {
    }

    public InfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null infoId is written as a null string and read back as null, so an empty wrapper
     * survives a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoId);
    }

    private void readFromParcel(Parcel in) {
        infoId = in.readString();
    }

    public static final Creator<InfoId> CREATOR = new Creator<InfoId>() {
        public InfoId createFromParcel(Parcel source) {
            return new InfoId(source);
        }

        public InfoId[] newArray(int size) {
            return new InfoId[size];
        }
    };

    private InfoId(Parcel in) {
        readFromParcel(in);
    }
}
