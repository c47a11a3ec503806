/*
 * Holds a label made of a web identifier, an image resource number and a display text, and carries
 * it between Android components as a Parcelable by writing and reading the three fields in one
 * fixed order.
 */
package com.tallevia.manhattan.bean.classify;

import android.os.Parcel;
import android.os.Parcelable;

public class MallLabel implements Parcelable {

    private String webId;
    private int imgId;
    private String text;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes webId, imgId and text in that order, and readFromParcel reads them back in the same
     * order, so reordering or adding a field means changing both methods together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(webId);
        dest.writeInt(imgId);
        dest.writeString(text);
    }

    private void readFromParcel(Parcel in) {
        webId = in.readString();
        imgId = in.readInt();
        text = in.readString();
    }

    /**
     * Android uses this to rebuild labels through the private Parcel constructor and to allocate
     * typed arrays.
     */
    public static final Creator<MallLabel> CREATOR = new Creator<MallLabel>() {
        public MallLabel createFromParcel(Parcel source) {
            return new MallLabel(source);
        }

        public MallLabel[] newArray(int size) {
            return new MallLabel[size];
        }
    };

    private MallLabel(Parcel in) {
        readFromParcel(in);
    }

    public MallLabel() {
    }

    /**
     * Leaves webId null; a null string written to a Parcel reads back as null, so such a label
     * still round-trips.
     */
    public MallLabel(int imgId, String text) {
        this.imgId = imgId;
        this.text = text;
    }

    public MallLabel(String webId, int imgId, String text) {
        this.webId = webId;
        this.imgId = imgId;
        this.text = text;
    }

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
