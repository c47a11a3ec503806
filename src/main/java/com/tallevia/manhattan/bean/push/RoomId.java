/*
 * Carries a room id and its title through a Parcel. writeToParcel and readFromParcel handle the
 * two strings in the same order, and CREATOR rebuilds instances through the private Parcel
 * constructor.
 */
package com.tallevia.manhattan.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps one room id and its title so PushData can hold them as a parcelable slot.
 */
public class RoomId implements Parcelable {
    private String roomId;

    private String title;

    public RoomId() {
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(title);
    }

    /**
     * Reads roomId before title to match writeToParcel; swapping the order on either side would
     * put the title into roomId.
     */
    private void readFromParcel(Parcel in) {
        roomId = in.readString();
        title = in.readString();
    }

    public static final Creator<RoomId> CREATOR = new Creator<RoomId>() {
        public RoomId createFromParcel(Parcel source) {
            return new RoomId(source);
        }

        public RoomId[] newArray(int size) {
            return new RoomId[size];
        }
    };

    private RoomId(Parcel in) {
        readFromParcel(in);
    }
}
