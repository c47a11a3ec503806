/*
 * Mutable data holder that pairs a set of scalar record fields with a list of nested entries of
 * type EventGoodsDosBean. Every field is private and reached only through a matching getter and
 * setter. Each accessor reads or assigns the field directly, with no validation, copying or
 * derived values. Nothing depends on call order: an instance works right after the implicit no-arg
 * constructor. Until set, numeric fields read 0, the boolean reads false and reference fields read
 * null. The nested class is static, so its instances hold no link to an outer instance and can be
 * built on their own.
 */
package com.tallevia.manhattan.bean.response;

import java.math.BigDecimal;
import java.util.List;

/**
 * Accessors follow JavaBean naming (getX and setX, plus isX for the one boolean), so any tool that
 * finds properties by accessor names sees one property per field.
 */
public class ThemeRecommendResponse {

    /**
     * Starts as null, not as an empty list, so code that iterates it must check for null until
     * setEventGoodsDos has been called.
     */
    private List<ThemeRecommendResponse.EventGoodsDosBean> eventGoodsDos;

    /**
     * These accessors come before the infoId field is declared; Java resolves fields regardless of
     * where they appear in the class body, so moving either one changes nothing.
     */
    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    /**
     * Primitive int, so an id that was never set reads as 0 rather than null, and cannot be told
     * apart from an explicitly stored 0.
     */
    private int infoId;
    private String infoTitle;
    private String infoSign;
    private String infoStatus;
    private String infoContent;
    private String description;
    private int memberId;
    private String memberName;
    /**
     * Both timestamps are primitive long and read 0 when never set, unlike gmtCreatedTo below,
     * which is an Object and reads null.
     */
    private long gmtCreated;
    private long gmtModified;
    private String infoImages;
    private String infoType;
    private long releaseTime;
    /**
     * Kept as an int rather than a boolean; no range check is applied, so any int value is stored
     * exactly as given.
     */
    private int isTop;

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoSign() {
        return infoSign;
    }

    public void setInfoSign(String infoSign) {
        this.infoSign = infoSign;
    }

    public String getInfoStatus() {
        return infoStatus;
    }

    public void setInfoStatus(String infoStatus) {
        this.infoStatus = infoStatus;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public long getGmtCreated() {
        return gmtCreated;
    }

    public void setGmtCreated(long gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getInfoImages() {
        return infoImages;
    }

    public void setInfoImages(String infoImages) {
        this.infoImages = infoImages;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    /**
     * Typed as Object, so the setter accepts any value and the caller of the getter must check the
     * runtime type before casting; a wrong cast fails with ClassCastException at the call site,
     * not in this class.
     */
    private Object gmtCreatedTo;

    public Object getGmtCreatedTo() {
        return gmtCreatedTo;
    }

    public void setGmtCreatedTo(Object gmtCreatedTo) {
        this.gmtCreatedTo = gmtCreatedTo;
    }

    /**
     * Returns the stored list reference itself, so changes made through the returned list are
     * visible to everyone holding this response.
     */
    public List<ThemeRecommendResponse.EventGoodsDosBean> getEventGoodsDos() {
        return eventGoodsDos;
    }

    /**
     * Stores the caller's list as is, null included and without copying, so later changes the
     * caller makes to that list show up here.
     */
    public void setEventGoodsDos(List<ThemeRecommendResponse.EventGoodsDosBean> eventGoodsDos) {
        this.eventGoodsDos = eventGoodsDos;
    }

    /**
     * Static nested class, so it can be created without a ThemeRecommendResponse instance and
     * carries no hidden reference to one.
     */
    public static class EventGoodsDosBean {

        private int id;
        private int eventId;
        private String title;
        private int goodsId;
        private String status;
        /**
         * Several fields from here on are declared as Object; each keeps whatever instance is
         * assigned, and the class imposes no type on them, so callers must check the actual type
         * before using any such value as a number or string.
         */
        private Object stock;
        private Object discountFee;
        private Object reducePrice;
        private long gmtCreated;
        private long gmtModified;
        private String imageMd5;
        private String recommend;
        private String distcountShowType;
        /**
         * Separate from the outer class's infoId; no code here copies one to the other or checks
         * that they match, so the two can hold different values.
         */
        private int infoId;
        private Object sortOrder;
        private Object skuPrice;
        private Object skuStock;
        private String skuId;
        private Object skuMarketPrice;
        private Object panicBuyingDisplayStocks;
        private Object itemSkusWithStoreAndPriceDos;
        private Object buyStartTime;
        private Object buyEndTime;
        private Object autoPrice;
        private String subTitle;
        private Object eventBuyDayStatus;
        private Object snapshotStatus;
        private Object qiangType;
        private String eventSkus;
        /**
         * The only primitive boolean in the nested class; its getter is isItemShow, following the
         * bean rule for boolean properties, and it reads false until set.
         */
        private boolean itemShow;
        /**
         * Unlike the outer class's String description, this one is an Object, so a value cannot
         * move between the two without a cast or conversion.
         */
        private Object description;
        private Object auctionSubTitle;
        private Object auctionNewPrice;
        private Object auctionBuyerNickName;
        /**
         * The only BigDecimal field; it stays null until set, so arithmetic on the value from
         * getPromotionPrice needs a null check first.
         */
        private BigDecimal promotionPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getStock() {
            return stock;
        }

        public void setStock(Object stock) {
            this.stock = stock;
        }

        public Object getDiscountFee() {
            return discountFee;
        }

        public void setDiscountFee(Object discountFee) {
            this.discountFee = discountFee;
        }

        public Object getReducePrice() {
            return reducePrice;
        }

        public void setReducePrice(Object reducePrice) {
            this.reducePrice = reducePrice;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public long getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }

        public String getImageMd5() {
            return imageMd5;
        }

        public void setImageMd5(String imageMd5) {
            this.imageMd5 = imageMd5;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getDistcountShowType() {
            return distcountShowType;
        }

        public void setDistcountShowType(String distcountShowType) {
            this.distcountShowType = distcountShowType;
        }

        public int getInfoId() {
            return infoId;
        }

        public void setInfoId(int infoId) {
            this.infoId = infoId;
        }

        public Object getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(Object sortOrder) {
            this.sortOrder = sortOrder;
        }

        public Object getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(Object skuPrice) {
            this.skuPrice = skuPrice;
        }

        public Object getSkuStock() {
            return skuStock;
        }

        public void setSkuStock(Object skuStock) {
            this.skuStock = skuStock;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public Object getSkuMarketPrice() {
            return skuMarketPrice;
        }

        public void setSkuMarketPrice(Object skuMarketPrice) {
            this.skuMarketPrice = skuMarketPrice;
        }

        public Object getPanicBuyingDisplayStocks() {
            return panicBuyingDisplayStocks;
        }

        public void setPanicBuyingDisplayStocks(Object panicBuyingDisplayStocks) {
            this.panicBuyingDisplayStocks = panicBuyingDisplayStocks;
        }

        public Object getItemSkusWithStoreAndPriceDos() {
            return itemSkusWithStoreAndPriceDos;
        }

        public void setItemSkusWithStoreAndPriceDos(Object itemSkusWithStoreAndPriceDos) {
            this.itemSkusWithStoreAndPriceDos = itemSkusWithStoreAndPriceDos;
        }

        public Object getBuyStartTime() {
            return buyStartTime;
        }

        public void setBuyStartTime(Object buyStartTime) {
            this.buyStartTime = buyStartTime;
        }

        public Object getBuyEndTime() {
            return buyEndTime;
        }

        public void setBuyEndTime(Object buyEndTime) {
            this.buyEndTime = buyEndTime;
        }

        public Object getAutoPrice() {
            return autoPrice;
        }

        public void setAutoPrice(Object autoPrice) {
            this.autoPrice = autoPrice;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public Object getEventBuyDayStatus() {
            return eventBuyDayStatus;
        }

        public void setEventBuyDayStatus(Object eventBuyDayStatus) {
            this.eventBuyDayStatus = eventBuyDayStatus;
        }

        public Object getSnapshotStatus() {
            return snapshotStatus;
        }

        public void setSnapshotStatus(Object snapshotStatus) {
            this.snapshotStatus = snapshotStatus;
        }

        public Object getQiangType() {
            return qiangType;
        }

        public void setQiangType(Object qiangType) {
            this.qiangType = qiangType;
        }

        public String getEventSkus() {
            return eventSkus;
        }

        public void setEventSkus(String eventSkus) {
            this.eventSkus = eventSkus;
        }

        public boolean isItemShow() {
            return itemShow;
        }

        public void setItemShow(boolean itemShow) {
            this.itemShow = itemShow;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public Object getAuctionSubTitle() {
            return auctionSubTitle;
        }

        public void setAuctionSubTitle(Object auctionSubTitle) {
            this.auctionSubTitle = auctionSubTitle;
        }

        public Object getAuctionNewPrice() {
            return auctionNewPrice;
        }

        public void setAuctionNewPrice(Object auctionNewPrice) {
            this.auctionNewPrice = auctionNewPrice;
        }

        public Object getAuctionBuyerNickName() {
            return auctionBuyerNickName;
        }

        public void setAuctionBuyerNickName(Object auctionBuyerNickName) {
            this.auctionBuyerNickName = auctionBuyerNickName;
        }

        /**
         * Hands out the stored BigDecimal directly; BigDecimal is immutable, so a caller holding
         * it cannot change this bean's value.
         */
        public BigDecimal getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(BigDecimal promotionPrice) {
            this.promotionPrice = promotionPrice;
        }
    }
}
