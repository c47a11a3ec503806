/*
 * Hot-goods card model that can be passed between Android components as a Parcelable. Only praise
 * and ispraise have setters, so code can change the follow count and state locally and pass the
 * changed object on. writeToParcel and readFromParcel handle the eight fields in one fixed order.
 */
package com.tallevia.manhattan.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 热门商品
 */
public class HotGoodsResponse implements Parcelable {
    private String skuId;
    private String title;
    private String hotPic;
    private BigDecimal price;
    private BigDecimal oldPrice;
    private int praise;// 关注数
    private String ispraise;// 1已关注
    private String recommend;

    public HotGoodsResponse() {
    }

    public String getSkuId() {
        return skuId;
    }

    public String getTitle() {
        return title;
    }

    public String getHotPic() {
        return hotPic;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getOldPrice() {
        return oldPrice;
    }

    public int getPraise() {
        return praise;
    }

    /**
     * Nothing links this to ispraise; code that changes the follow state must update both values
     * itself to keep them consistent.
     */
    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getRecommend() {
        return recommend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuId);
        dest.writeString(title);
        dest.writeString(hotPic);
        // The prices go through Java serialization, so a null price is written and read back as
        // null.
        dest.writeSerializable(price);
        dest.writeSerializable(oldPrice);
        dest.writeInt(praise);
        dest.writeString(ispraise);
        dest.writeString(recommend);
    }

    /**
     * Reads in the same order writeToParcel wrote; moving a line in only one of the two methods
     * would shift every later field.
     */
    private void readFromParcel(Parcel in) {
        skuId = in.readString();
        title = in.readString();
        hotPic = in.readString();
        price = (BigDecimal) in.readSerializable();
        oldPrice = (BigDecimal) in.readSerializable();
        praise = in.readInt();
        ispraise = in.readString();
        recommend = in.readString();
    }

    /**
     * Android looks up CREATOR by name to rebuild instances and to allocate typed arrays.
     */
    public static final Creator<HotGoodsResponse> CREATOR = new Creator<HotGoodsResponse>() {
        public HotGoodsResponse createFromParcel(Parcel source) {
            return new HotGoodsResponse(source);
        }

        public HotGoodsResponse[] newArray(int size) {
            return new HotGoodsResponse[size];
        }
    };

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR.
     */
    private HotGoodsResponse(Parcel in) {
        readFromParcel(in);
    }
}
