/*
 * Order summary that can be passed between Android components as a Parcelable. Identity,
 * payment-type, status and shipping fields have setters, so code can fill or update an order
 * locally. shipFee, payment, created, timeoutActionTime and selectedPay have getters only.
 * writeToParcel and readFromParcel handle the eleven fields in one fixed order.
 */
package com.tallevia.manhattan.bean.response.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 订单信息
 */
public class Trade implements Parcelable {
    private String tradeSn;
    private String tradeId;
    private String payType;// 支付方式类型名，如 ALI_PAY
    private String status;// TradeStatusEnum
    private String shipNo;
    private String shipCompany;
    /**
     * Both money amounts are BigDecimal, written with writeSerializable, which keeps a null amount
     * null across a Parcel.
     */
    private BigDecimal shipFee;
    private BigDecimal payment;
    /**
     * java.util.Date and System.currentTimeMillis use milliseconds, so multiply by 1000 first: a
     * value of 60 becomes 60000.
     */
    private long created;// 下单时间，秒
    private long timeoutActionTime;// 支付超时时间，秒
    private String selectedPay;// 支付银行

    public Trade() {
    }

    public String getTradeSn() {
        return tradeSn;
    }

    public void setTradeSn(String tradeSn) {
        this.tradeSn = tradeSn;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShipNo() {
        return shipNo;
    }

    public void setShipNo(String shipNo) {
        this.shipNo = shipNo;
    }

    public String getShipCompany() {
        return shipCompany;
    }

    public void setShipCompany(String shipCompany) {
        this.shipCompany = shipCompany;
    }

    public BigDecimal getShipFee() {
        return shipFee;
    }

    public BigDecimal getPayment() {
        return payment;
    }

    public long getCreated() {
        return created;
    }

    public long getTimeoutActionTime() {
        return timeoutActionTime;
    }

    public String getSelectedPay() {
        return selectedPay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format: a field added or moved here must be matched at the same
        // position in readFromParcel, or every later value lands in the wrong field.
        dest.writeString(tradeSn);
        dest.writeString(tradeId);
        dest.writeString(payType);
        dest.writeString(status);
        dest.writeString(shipNo);
        dest.writeString(shipCompany);
        dest.writeSerializable(shipFee);
        dest.writeSerializable(payment);
        // The times are longs written with writeLong; writing them with writeInt would cut values
        // above Integer.MAX_VALUE.
        dest.writeLong(created);
        dest.writeLong(timeoutActionTime);
        dest.writeString(selectedPay);
    }

    /**
     * Reads the strings, the two serialized amounts and the two longs in the exact order they were
     * written.
     */
    private void readFromParcel(Parcel in) {
        tradeSn = in.readString();
        tradeId = in.readString();
        payType = in.readString();
        status = in.readString();
        shipNo = in.readString();
        shipCompany = in.readString();
        shipFee = (BigDecimal) in.readSerializable();
        payment = (BigDecimal) in.readSerializable();
        created = in.readLong();
        timeoutActionTime = in.readLong();
        selectedPay = in.readString();
    }

    /**
     * Android looks up CREATOR by name to rebuild instances and to allocate typed arrays.
     */
    public static final Creator<Trade> CREATOR = new Creator<Trade>() {
        public Trade createFromParcel(Parcel source) {
            return new Trade(source);
        }

        public Trade[] newArray(int size) {
            return new Trade[size];
        }
    };

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR.
     */
    private Trade(Parcel in) {
        readFromParcel(in);
    }
}
