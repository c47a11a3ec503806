/*
 * Request for an order's shipment tracking, carrying tradeSn, shipCompany and shipNo. It is also
 * Parcelable, so Android components can pass it to each other. writeToParcel and readFromParcel
 * must handle the three strings in the same order, and CREATOR rebuilds an instance through the
 * private Parcel constructor.
 */
package com.tallevia.manhattan.bean.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 订单物流
 */
@HttpRequest(host="http://my.shop.example", path="my/freight/appFreightQuery.json")
public class LogisticsInfoRequest extends RequestParams implements Parcelable{
    private String tradeSn;
    private String shipCompany;
    private String shipNo;
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match readFromParcel (tradeSn, shipCompany, shipNo); changing one side
        // alone puts values in the wrong fields.
        parcel.writeString(tradeSn);
        parcel.writeString(shipCompany);
        parcel.writeString(shipNo);
    }

    private void readFromParcel(Parcel in){
        tradeSn = in.readString();
        shipCompany = in.readString();
        shipNo = in.readString();
    }
    /**
     * Only the three strings come back from the parcel; any other state set on the sending
     * instance is not written and starts at its defaults.
     */
    private LogisticsInfoRequest(Parcel in){
        this.readFromParcel(in);
    }
    public static final Creator<LogisticsInfoRequest> CREATOR = new Creator<LogisticsInfoRequest>() {
        @Override
        public LogisticsInfoRequest createFromParcel(Parcel parcel) {
            return new LogisticsInfoRequest(parcel);
        }
        @Override
        public LogisticsInfoRequest[] newArray(int i) {
            return new LogisticsInfoRequest[i];
        }
    };

    public LogisticsInfoRequest() {
    }

    public LogisticsInfoRequest(String tradeSn, String shipCompany, String shipNo) {
        this.tradeSn = tradeSn;
        this.shipCompany = shipCompany;
        this.shipNo = shipNo;
    }

    public String getShipCompany() {
        // Returns "" in place of null or empty, while getTradeSn has no such guard and can return
        // null.
        return TextUtils.isEmpty(shipCompany) ? "" : shipCompany;
    }

    public void setShipCompany(String shipCompany) {
        this.shipCompany = shipCompany;
    }

    public String getShipNo() {
        return TextUtils.isEmpty(shipNo) ? "" : shipNo;
    }

    public void setShipNo(String shipNo) {
        this.shipNo = shipNo;
    }

    public String getTradeSn() {
        return tradeSn;
    }

    public void setTradeSn(String tradeSn) {
        this.tradeSn = tradeSn;
    }
}
