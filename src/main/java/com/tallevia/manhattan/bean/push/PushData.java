/*
 * Bundles six optional push payload parts into one Parcelable: info, SKU, room, subject and object
 * identifiers plus an activity link. Each part is written as a nested Parcelable and read back
 * with its own class loader, and any part may be null.
 */
package com.tallevia.manhattan.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

public class PushData implements Parcelable{
    private InfoId infoId;
    private SkuId skuId;
    private RoomId roomId;
    private SubjectId subjectId;
    private ObjectId objectId;

    private ActivityUrl activityUrl;

    public PushData() {
    }

    /**
     * Any argument may be null; a null part stays null after a parcel round trip.
     */
    public PushData(InfoId infoId, SkuId skuId, RoomId roomId, SubjectId subjectId, ObjectId objectId, ActivityUrl activityUrl) {
        this.infoId = infoId;
        this.skuId = skuId;
        this.roomId = roomId;
        this.subjectId = subjectId;
        this.objectId = objectId;
        this.activityUrl = activityUrl;
    }

    public RoomId getRoomId() {
        return roomId;
    }

    public void setRoomId(RoomId roomId) {
        this.roomId = roomId;
    }

    public ActivityUrl getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(ActivityUrl activityUrl) {
        this.activityUrl = activityUrl;
    }

    public InfoId getInfoId() {
        return infoId;
    }

    public void setInfoId(InfoId infoId) {
        this.infoId = infoId;
    }

    public SkuId getSkuId() {
        return skuId;
    }

    public void setSkuId(SkuId skuId) {
        this.skuId = skuId;
    }

    public SubjectId getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(SubjectId subjectId) {
        this.subjectId = subjectId;
    }

    public ObjectId getObjectId() {
        return objectId;
    }

    public void setObjectId(ObjectId objectId) {
        this.objectId = objectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records each part's class name before its data, or a null marker, so unset
     * parts come back as null; these six writes must keep the same order as the reads in
     * readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(infoId,flags);
        dest.writeParcelable(skuId,flags);
        dest.writeParcelable(roomId,flags);
        dest.writeParcelable(subjectId, flags);
        dest.writeParcelable(objectId, flags);
        dest.writeParcelable(activityUrl, flags);
    }

    /**
     * Each readParcelable is given the loader of the expected class so the nested CREATOR can be
     * found; the order here mirrors writeToParcel exactly, e.g. swapping the skuId and roomId
     * lines would feed room data into the wrong slot.
     */
    private void readFromParcel(Parcel in) {
        infoId = in.readParcelable(InfoId.class.getClassLoader());
        skuId = in.readParcelable(SkuId.class.getClassLoader());
        roomId = in.readParcelable(RoomId.class.getClassLoader());
        subjectId = in.readParcelable(SubjectId.class.getClassLoader());
        objectId = in.readParcelable(ObjectId.class.getClassLoader());
        activityUrl = in.readParcelable(ActivityUrl.class.getClassLoader());
    }

    public static final Creator<PushData> CREATOR = new Creator<PushData>() {
        public PushData createFromParcel(Parcel source) {
            return new PushData(source);
        }

        public PushData[] newArray(int size) {
            return new PushData[size];
        }
    };

    private PushData(Parcel in) {
        readFromParcel(in);
    }
}
