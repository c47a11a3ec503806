/*
 * Full product-detail model, passed between Android components as a Parcelable. Scalars go through
 * writeString, writeInt, writeValue and writeSerializable, and each nested list goes through
 * writeList. readFromParcel reads everything back in the same order, using this class's loader so
 * that nested element classes can be resolved. The nested beans are Serializable, except
 * CollocationPackageBean, which is Parcelable with its own CREATOR, so package lists are rebuilt
 * element by element through that CREATOR.
 */
package com.tallevia.manhattan.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tallevia.manhattan.bean.item.ReduceRuleBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsItemResponse implements Parcelable {
    private String skuId;
    private String goodsId;
    private String productId;
    private String title;
    private String imag;// 主图
    private String currentPrice;// 现价
    private String specialOfferPrice;// 特价，为空时取现价
    /**
     * The market price is a BigDecimal while the current and special prices are strings, so
     * comparing them needs a conversion first, for example new
     * BigDecimal(currentPrice).compareTo(price).
     */
    private BigDecimal price;// 市场价
    /**
     * An Integer, not an int, so a missing stock stays null; writeValue and readValue carry that
     * null across a Parcel.
     */
    private Integer stock;
    private String status;// S已下架
    private String colorName;// 颜色
    private String edition;// 版本
    /**
     * A plain int, so a missing count reads as 0 rather than null.
     */
    private int rateTotal;// 评价数
    private String satisfiyEvaluateRate;// 好评率
    private List<GoodsImagesDosBean> goodsImagesDos;
    private List<EditionsBean> editions;
    private List<SpecificationsBean> specifications;
    private List<GiftSkuDosBean> giftSkuDos;// 赠品
    private List<ReduceRuleBean> reduceRules;// 满减规则
    private String reduceEventId;// 满减活动id
    /**
     * Declared as ArrayList, matching the type that readArrayList returns.
     */
    private ArrayList<CollocationPackageBean> collocationPackageDos;// 套餐
    /**
     * Elements are RateResponse.Rate, which is Serializable, so writeList can store them.
     */
    private List<RateResponse.Rate> tcRates;// 评价
    private List<RecommendGoodsBean> recommendDos;// 推荐商品

    public GoodsItemResponse() {
    }

    public String getSkuId() {
        return skuId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getImag() {
        return imag;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getSpecialOfferPrice() {
        return specialOfferPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public Integer getStock() {
        return stock;
    }

    public String getStatus() {
        return status;
    }

    public String getColorName() {
        return colorName;
    }

    public String getEdition() {
        return edition;
    }

    public int getRateTotal() {
        return rateTotal;
    }

    public String getSatisfiyEvaluateRate() {
        return satisfiyEvaluateRate;
    }

    public List<GoodsImagesDosBean> getGoodsImagesDos() {
        return goodsImagesDos;
    }

    public List<EditionsBean> getEditions() {
        return editions;
    }

    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }

    public List<GiftSkuDosBean> getGiftSkuDos() {
        return giftSkuDos;
    }

    public List<ReduceRuleBean> getReduceRules() {
        return reduceRules;
    }

    public String getReduceEventId() {
        return reduceEventId;
    }

    public ArrayList<CollocationPackageBean> getCollocationPackageDos() {
        return collocationPackageDos;
    }

    public List<RateResponse.Rate> getTcRates() {
        return tcRates;
    }

    public List<RecommendGoodsBean> getRecommendDos() {
        return recommendDos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the format readFromParcel expects. A new field needs a write here
     * and a read at the same position there; otherwise every later read lands in the wrong slot
     * and either fails or mixes values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuId);
        dest.writeString(goodsId);
        dest.writeString(productId);
        dest.writeString(title);
        dest.writeString(imag);
        dest.writeString(currentPrice);
        dest.writeString(specialOfferPrice);
        // writeSerializable accepts null, so a missing market price comes back as null.
        dest.writeSerializable(price);
        // writeValue stores a type tag with the value, which lets a null Integer survive; writeInt
        // could not represent null.
        dest.writeValue(stock);
        dest.writeString(status);
        dest.writeString(colorName);
        dest.writeString(edition);
        dest.writeInt(rateTotal);
        dest.writeString(satisfiyEvaluateRate);
        // writeList writes each element with writeValue, so every element must be Serializable,
        // Parcelable or another type Parcel supports. A null list is recorded as such and read
        // back as null.
        dest.writeList(goodsImagesDos);
        dest.writeList(editions);
        dest.writeList(specifications);
        dest.writeList(giftSkuDos);
        dest.writeList(reduceRules);
        dest.writeString(reduceEventId);
        // These elements are Parcelable, so they are written by their own writeToParcel rather
        // than by Java serialization.
        dest.writeList(collocationPackageDos);
        dest.writeList(tcRates);
        dest.writeList(recommendDos);
    }

    /**
     * Mirrors writeToParcel one field at a time; the casts rely on each slot holding the type
     * written there.
     */
    private void readFromParcel(Parcel in) {
        skuId = in.readString();
        goodsId = in.readString();
        productId = in.readString();
        title = in.readString();
        imag = in.readString();
        currentPrice = in.readString();
        specialOfferPrice = in.readString();
        price = (BigDecimal) in.readSerializable();
        // A null written by writeValue comes back as null, so stock keeps its missing state.
        stock = (Integer) in.readValue(Integer.class.getClassLoader());
        status = in.readString();
        colorName = in.readString();
        edition = in.readString();
        rateTotal = in.readInt();
        satisfiyEvaluateRate = in.readString();
        // readArrayList returns a raw ArrayList that is assigned to the typed field, so the
        // element types depend entirely on the matching writeList. This class's loader resolves
        // the nested bean classes and CollocationPackageBean's CREATOR.
        goodsImagesDos = in.readArrayList(GoodsItemResponse.class.getClassLoader());
        editions = in.readArrayList(GoodsItemResponse.class.getClassLoader());
        specifications = in.readArrayList(GoodsItemResponse.class.getClassLoader());
        giftSkuDos = in.readArrayList(GoodsItemResponse.class.getClassLoader());
        reduceRules = in.readArrayList(GoodsItemResponse.class.getClassLoader());
        reduceEventId = in.readString();
        // Rebuilds each package through CollocationPackageBean.CREATOR, which in turn reads its
        // own sku list.
        collocationPackageDos = in.readArrayList(GoodsItemResponse.class.getClassLoader());
        tcRates = in.readArrayList(GoodsItemResponse.class.getClassLoader());
        recommendDos = in.readArrayList(GoodsItemResponse.class.getClassLoader());
    }

    /**
     * Android finds CREATOR by name; createFromParcel hands off to the private constructor, so the
     * read order lives only in readFromParcel.
     */
    public static final Creator<GoodsItemResponse> CREATOR = new Creator<GoodsItemResponse>() {
        public GoodsItemResponse createFromParcel(Parcel source) {
            return new GoodsItemResponse(source);
        }

        public GoodsItemResponse[] newArray(int size) {
            return new GoodsItemResponse[size];
        }
    };

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR.
     */
    private GoodsItemResponse(Parcel in) {
        readFromParcel(in);
    }

    /**
     * 商品图片
     */
    public static class GoodsImagesDosBean implements Serializable {
        /**
         * Serializable, so the outer writeList can store lists of these beans.
         */
        private String imageMd5;

        public String getImageMd5() {
            return imageMd5;
        }
    }

    /**
     * 版本
     */
    public static class EditionsBean implements Serializable {
        /**
         * Each edition carries its own skuId and productId as strings, the same types as the outer
         * class's ids.
         */
        private String displayName;
        private String skuId;
        private String productId;

        public String getDisplayName() {
            return displayName;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getProductId() {
            return productId;
        }
    }

    /**
     * 颜色
     */
    public static class SpecificationsBean implements Serializable {
        /**
         * Each color entry carries its own skuId string next to its display name.
         */
        private String colorName;
        private String skuId;

        public String getColorName() {
            return colorName;
        }

        public String getSkuId() {
            return skuId;
        }
    }

    /**
     * 赠品
     */
    public static class GiftSkuDosBean implements Serializable {
        private String skuTitle;
        private String imageMd5;
        /**
         * giftNum is a string, so it must be parsed before any arithmetic, for example
         * Integer.parseInt(giftNum).
         */
        private String giftNum;
        private String skuId;
        private String collocationId;

        public String getSkuTitle() {
            return skuTitle;
        }

        public String getImageMd5() {
            return imageMd5;
        }

        public String getGiftNum() {
            return giftNum;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getCollocationId() {
            return collocationId;
        }
    }

    /**
     * 套餐
     */
    public static class CollocationPackageBean implements Parcelable {
        /**
         * Parcelable rather than Serializable, so the outer writeValue uses this class's
         * writeToParcel and CREATOR instead of Java serialization.
         */
        private String name;
        private BigDecimal discountFee;// 立省金额
        private BigDecimal totalPrice;// 套餐价
        /**
         * Holds Serializable CollocationSkuBean entries, written with writeList and read back with
         * this class's loader.
         */
        private List<CollocationSkuBean> collocationSkuDoList;

        public CollocationPackageBean() {
        }

        public String getName() {
            return name;
        }

        public BigDecimal getDiscountFee() {
            return discountFee;
        }

        public BigDecimal getTotalPrice() {
            return totalPrice;
        }

        public List<CollocationSkuBean> getCollocationSkuDoList() {
            return collocationSkuDoList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order: name, discountFee, totalPrice, then the sku list; readFromParcel must read them
         * in the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeSerializable(discountFee);
            dest.writeSerializable(totalPrice);
            dest.writeList(collocationSkuDoList);
        }

        /**
         * The BigDecimal casts work only because the same slots were written with
         * writeSerializable; a null amount comes back as null.
         */
        private void readFromParcel(Parcel in) {
            name = in.readString();
            discountFee = (BigDecimal) in.readSerializable();
            totalPrice = (BigDecimal) in.readSerializable();
            collocationSkuDoList = in.readArrayList(CollocationPackageBean.class.getClassLoader());
        }

        /**
         * Looked up by name when the outer list is read, to rebuild each package.
         */
        public static final Creator<CollocationPackageBean> CREATOR = new Creator<CollocationPackageBean>() {
            public CollocationPackageBean createFromParcel(Parcel source) {
                return new CollocationPackageBean(source);
            }

            public CollocationPackageBean[] newArray(int size) {
                return new CollocationPackageBean[size];
            }
        };

        /**
         * Private, so packages are rebuilt from a Parcel only through CREATOR.
         */
        private CollocationPackageBean(Parcel in) {
            readFromParcel(in);
        }

        /**
         * 套餐商品
         */
        public static class CollocationSkuBean implements Serializable {
            private String imageMd5;
            private String skuTitle;
            /**
             * The ids here are longs, while other beans hold ids as strings, so matching them
             * needs a conversion, for example String.valueOf(skuId).
             */
            private long skuId;
            private long collocationId;

            public String getImageMd5() {
                return imageMd5;
            }

            public String getSkuTitle() {
                return skuTitle;
            }

            public long getSkuId() {
                return skuId;
            }

            public long getCollocationId() {
                return collocationId;
            }
        }
    }

    /**
     * 推荐商品
     */
    public static class RecommendGoodsBean implements Serializable {
        private String imag;
        private String title;
        private String currentPrice;
        /**
         * The same price split as the outer class: currentPrice is a string and price is a
         * BigDecimal.
         */
        private BigDecimal price;
        private String skuId;

        public String getImag() {
            return imag;
        }

        public String getTitle() {
            return title;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getSkuId() {
            return skuId;
        }
    }
}
