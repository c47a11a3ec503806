/*
 * Holds one order and its goods lines, and lets both pass through an Android Parcel. writeToParcel
 * writes the fields in a fixed order. The CREATOR builds a new instance through the private Parcel
 * constructor, which reads the fields back in that same order. The nested OrderGoods class works
 * the same way and is the element type of the goods list. Both BigDecimal amounts cross the parcel
 * as strings, and a null amount is written as "0". getOrderVOList reorders the shared goods list
 * in place, so what a parcel carries depends on whether that getter ran before writeToParcel.
 */
package com.tallevia.manhattan.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderResponse implements Parcelable {

    /**
     * Returns 0 because no field is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR flag is
     * never set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that readFromParcel must mirror one for one. Adding,
     * removing or moving a write without the matching read shifts every later field. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderDate);
        // A null fee is written as "0", so after a round trip it comes back as BigDecimal.ZERO
        // rather than null. A non-null fee's toString output parses back to an equal value with
        // the same scale, so 12.50 stays 12.50.
        dest.writeString(tradeFee == null ? "0" : tradeFee.toString());
        dest.writeString(totalGoods);
        dest.writeString(status);
        // writeList sends each element through Parcel.writeValue, so the OrderGoods elements go in
        // as Parcelables together with their class name. A null list is written as length -1 and
        // reads back as null.
        dest.writeList(orderVOList);
        dest.writeString(tradeStatus);
        dest.writeString(tradeSn);
        dest.writeString(payTpe);
        dest.writeString(tradeId);
        dest.writeString(shipNo);
        dest.writeString(shipCompany);
        dest.writeString(payment);
        dest.writeString(timeOutTime);
        // Both string lists use the same writeList path as the goods list. Their order must match
        // the last two readArrayList calls in readFromParcel.
        dest.writeList(goodsImgs);
        dest.writeList(skuTitles);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. It is called only from the
     * Parcel constructor, so it always fills a fresh instance.
     */
    private void readFromParcel(Parcel src) {
        orderDate = src.readString();
        // When the parcel came from writeToParcel this string is never null, because a null fee
        // was written as "0". new BigDecimal throws NullPointerException on null and
        // NumberFormatException on text that is not a number.
        tradeFee = new BigDecimal(src.readString());
        totalGoods = src.readString();
        status = src.readString();
        // The class loader lets the Parcel find OrderGoods.CREATOR when it rebuilds each element.
        // The raw ArrayList it returns is assigned through an unchecked conversion.
        orderVOList = src.readArrayList(OrderGoods.class.getClassLoader());
        tradeStatus = src.readString();
        tradeSn = src.readString();
        payTpe = src.readString();
        tradeId = src.readString();
        shipNo = src.readString();
        shipCompany = src.readString();
        payment = src.readString();
        timeOutTime = src.readString();
        goodsImgs = src.readArrayList(String.class.getClassLoader());
        skuTitles = src.readArrayList(String.class.getClassLoader());
    }

    /**
     * Parcelable requires a public static final field with exactly this name. Android looks it up
     * by reflection to rebuild single OrderResponse objects and arrays of them.
     */
    public static final Creator<OrderResponse> CREATOR = new Creator<OrderResponse>() {

        @Override
        public OrderResponse createFromParcel(Parcel source) {
            return new OrderResponse(source);
        }

        @Override
        public OrderResponse[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the Parcel to fill.
            return new OrderResponse[size];
        }
    };

    /**
     * Private, so outside code can build an instance from a Parcel only through CREATOR.
     */
    private OrderResponse(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Leaves every field null; callers fill the object through the setters.
     */
    public OrderResponse() {

    }

    /**
     * Sets every field except shipNo, shipCompany and payment, which stay null until their setters
     * are called. The lists are stored as given, not copied, so the caller's goods list is the
     * same list that getOrderVOList later sorts.
     */
    public OrderResponse(String orderDate, BigDecimal tradeFee, String totalGoods, String status,
            List<OrderGoods> orderVOList, String tradeStatus, String tradeSn, String payTpe,
            String tradeId, String timeOutTime, List<String> goodsImgs, List<String> skuTitles) {
        super();
        this.orderDate = orderDate;
        this.tradeFee = tradeFee;
        this.totalGoods = totalGoods;
        this.status = status;
        this.orderVOList = orderVOList;
        this.tradeStatus = tradeStatus;
        this.tradeSn = tradeSn;
        this.payTpe = payTpe;
        this.tradeId = tradeId;
        this.timeOutTime = timeOutTime;
        this.goodsImgs = goodsImgs;
        this.skuTitles = skuTitles;
    }

    private String orderDate;
    /**
     * Kept as BigDecimal so that decimal amounts carry no binary rounding. It is null until set.
     */
    private BigDecimal tradeFee;
    private String totalGoods;
    private String status;
    /**
     * Shared with whoever passed it in. getOrderVOList sorts it in place, so it must be a mutable
     * list such as an ArrayList; Collections.sort throws UnsupportedOperationException on an
     * unmodifiable one.
     */
    private List<OrderGoods> orderVOList;
    private String tradeStatus;
    private String tradeSn;
    private String payTpe;
    private String tradeId;
    private String shipNo; // 物流单号
    private String shipCompany; // 物流公司
    private String payment; // 支付方式名称
    private String timeOutTime;
    private List<String> goodsImgs;
    private List<String> skuTitles;

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public BigDecimal getTradeFee() {
        return tradeFee;
    }

    public void setTradeFee(BigDecimal tradeFee) {
        this.tradeFee = tradeFee;
    }

    public String getTotalGoods() {
        return totalGoods;
    }

    public void setTotalGoods(String totalGoods) {
        this.totalGoods = totalGoods;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the field's own list object, not a copy. A new Comparator is built and the whole
     * sort runs again on each call.
     */
    public List<OrderGoods> getOrderVOList() {
        // Sorts the stored list in place on every call, so callers and the parcel later see the
        // sorted order. A null list is returned as null, and a null price sorts as zero, as the
        // parcel writes it. Collections.sort is stable, so items with equal prices keep their
        // relative order.
        if (orderVOList == null) {
            return null;
        }
        Collections.sort(orderVOList, new Comparator<OrderGoods>() {

            @Override
            public int compare(OrderGoods lhs, OrderGoods rhs) {
                // The arguments are swapped, rhs before lhs, so the list ends with the highest
                // price first. For example, prices 5, 12 and null sort as 12, 5, null, because
                // null counts as 0. compareTo ignores scale, so 2.0 and 2.00 compare equal and
                // keep their relative order.
                return priceOf(rhs).compareTo(priceOf(lhs));
            }

            private BigDecimal priceOf(OrderGoods goods) {
                return goods.getPrice() == null ? BigDecimal.ZERO : goods.getPrice();
            }
        });
        return orderVOList;
    }

    public void setOrderVOList(List<OrderGoods> orderVOList) {
        this.orderVOList = orderVOList;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeSn() {
        return tradeSn;
    }

    public void setTradeSn(String tradeSn) {
        this.tradeSn = tradeSn;
    }

    public String getPayTpe() {
        return payTpe;
    }

    public void setPayTpe(String payTpe) {
        this.payTpe = payTpe;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getTimeOutTime() {
        return timeOutTime;
    }

    public void setTimeOutTime(String timeOutTime) {
        this.timeOutTime = timeOutTime;
    }

    public List<String> getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(List<String> goodsImgs) {
        this.goodsImgs = goodsImgs;
    }

    public List<String> getSkuTitles() {
        return skuTitles;
    }

    public void setSkuTitles(List<String> skuTitles) {
        this.skuTitles = skuTitles;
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

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * One goods line of an order. It implements Parcelable so the outer list can carry it, and its
     * write order must match its readFromParcel in the same way.
     */
    public static class OrderGoods implements Parcelable {

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(skuTitle);
            dest.writeString(goodsImageUrl);
            dest.writeString(num);
            dest.writeString(orderId);
            dest.writeString(supplyType);
            // As with the order fee, a null price is written as "0" and comes back as
            // BigDecimal.ZERO. This matches how the outer comparator treats a null price.
            dest.writeString(price == null ? "0" : price.toString());
            dest.writeString(rated);
            // skuId is declared first but written last. The parcel follows the order of this
            // method, not the order of the field declarations.
            dest.writeString(skuId);
        }

        private void readFromParcel(Parcel src) {
            skuTitle = src.readString();
            goodsImageUrl = src.readString();
            num = src.readString();
            orderId = src.readString();
            supplyType = src.readString();
            // Relies on the "0" written for a null price. The string read here parses back to a
            // value equal to the written price, scale included.
            price = new BigDecimal(src.readString());
            rated = src.readString();
            skuId = src.readString();
        }

        public static final Creator<OrderGoods> CREATOR = new Creator<OrderGoods>() {

            @Override
            public OrderGoods createFromParcel(Parcel source) {
                return new OrderGoods(source);
            }

            @Override
            public OrderGoods[] newArray(int size) {
                return new OrderGoods[size];
            }
        };

        /**
         * Public, unlike the outer class's Parcel constructor, so other code can also build an
         * instance directly from a Parcel positioned at its first field.
         */
        public OrderGoods(Parcel src) {
            readFromParcel(src);
        }

        public OrderGoods() {
            super();
        }

        private String skuId;
        private String skuTitle;
        private String goodsImageUrl;
        private String num;
        private String orderId;
        private String supplyType;
        /**
         * May be null until set. writeToParcel and the outer list's comparator both treat null as
         * zero.
         */
        private BigDecimal price;
        private String rated;

        public String getSkuTitle() {
            return skuTitle;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }

        public String getGoodsImageUrl() {
            return goodsImageUrl;
        }

        public void setGoodsImageUrl(String goodsImageUrl) {
            this.goodsImageUrl = goodsImageUrl;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getSupplyType() {
            return supplyType;
        }

        public void setSupplyType(String supplyType) {
            this.supplyType = supplyType;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public String getRated() {
            return rated;
        }

        public void setRated(String rated) {
            this.rated = rated;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }

}
