/*
 * Pairs a title with an activity link string and makes the pair Parcelable, writing and reading
 * the title before the link.
 */
package com.tallevia.manhattan.bean.push;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityUrl implements Parcelable {
    private String title;

    private String activityUrl;

    public ActivityUrl() {
    }

    public ActivityUrl(String title, String activityUrl) {
        this.title = title;
        this.activityUrl = activityUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The title is written first and the link second; readFromParcel must read them in that same
     * order, or the two values come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(activityUrl);
    }

    private void readFromParcel(Parcel in){
        title = in.readString();
        activityUrl = in.readString();
    }

    /**
     * Rebuilds instances through the private Parcel constructor, which delegates to
     * readFromParcel.
     */
    public static final Creator<ActivityUrl> CREATOR = new Creator<ActivityUrl>() {
        public ActivityUrl createFromParcel(Parcel source) {
            return new ActivityUrl(source);
        }

        public ActivityUrl[] newArray(int size) {
            return new ActivityUrl[size];
        }
    };

    private ActivityUrl(Parcel in){
        readFromParcel(in);
    }
}
