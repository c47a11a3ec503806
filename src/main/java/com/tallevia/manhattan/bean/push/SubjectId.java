/*
 * Wraps a single subject identifier string in a Parcelable so that PushData can carry it as a
 * nested part.
 */
package com.tallevia.manhattan.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

public class SubjectId implements Parcelable {
    private String subjectId;

    public SubjectId() {
    }

    public SubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null subjectId is written as a null string and read back as null by readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectId);
    }

    private void readFromParcel(Parcel in) {
        subjectId = in.readString();
    }

    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Creator<SubjectId> CREATOR = new Creator<SubjectId>() {
        public SubjectId createFromParcel(Parcel source) {
            return new SubjectId(source);
        }

        public SubjectId[] newArray(int size) {
            return new SubjectId[size];
        }
    };

    private SubjectId(Parcel in) {
        readFromParcel(in);
    }
}
