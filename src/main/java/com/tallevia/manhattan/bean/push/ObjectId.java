/*
 * Carries one object id string through a Parcel. writeToParcel and readFromParcel handle that
 * single string, and CREATOR rebuilds instances through the private Parcel constructor.
 */
package com.tallevia.manhattan.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps one object id string so PushData can hold it as a parcelable slot.
 */
public class ObjectId implements Parcelable {
    private String objectId;

    public ObjectId() {
    }

    public String getObjectId() {
        return objectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(objectId);
    }

    /**
     * Must read exactly what writeToParcel wrote, one string, or any values after it in a shared
     * parcel would be read out of place.
     */
    private void readFromParcel(Parcel in) {
        objectId = in.readString();
    }

    public static final Creator<ObjectId> CREATOR = new Creator<ObjectId>() {
        public ObjectId createFromParcel(Parcel source) {
            return new ObjectId(source);
        }

        public ObjectId[] newArray(int size) {
            return new ObjectId[size];
        }
    };

    private ObjectId(Parcel in) {
        readFromParcel(in);
    }
}
