/*
 * Holds the data of one home response as a tree of plain beans. The top level keeps two lists of
 * HomePicBean, a list of StrategyResponse and a list of InformationssBean. Each InformationssBean
 * can carry a list of InformationsContent, and each of those a list of EventGoodsDosBean, so a
 * caller walks informationss, then informationsContentDos, then eventGoodsDos. Every member is a
 * field with a plain getter and setter, so no call order is required and nothing is validated.
 * Lists are stored by reference, so the bean and whoever passed a list in share the same list.
 */
package com.tallevia.manhattan.bean.response;

import java.math.BigDecimal;
import java.util.List;

/**
 * 首页bean
 */

public class HomeResponse {
    /**
     * Null until setHomePic is called. Its element type is the same HomePicBean used by
     * homePlatePic, so both lists can hold entries of one shape.
     */
    private List<HomePicBean> homePic;

    /**
     * Holds StrategyResponse elements. This class only keeps the list reference and never looks
     * inside the elements.
     */
    private List<StrategyResponse> guidelineVos;
    /**
     * 平铺图片
     */
    private List<HomePicBean> homePlatePic;
    /**
     * Root of the deepest branch: each element may hold InformationsContent entries, which may in
     * turn hold EventGoodsDosBean entries.
     */
    private List<InformationssBean> informationss;

    /**
     * Returns the stored reference itself, not a copy, so adding or removing items on the result
     * changes this response; returns null if the list was never set.
     */
    public List<HomePicBean> getHomePic() {
        return homePic;
    }

    /**
     * Keeps the passed list as given; passing null clears the field, and later changes the caller
     * makes to that list show up here.
     */
    public void setHomePic(List<HomePicBean> homePic) {
        this.homePic = homePic;
    }

    public List<StrategyResponse> getGuidelineVos() {
        return guidelineVos;
    }

    /**
     * Replaces the whole list; there is no method that appends one element.
     */
    public void setGuidelineVos(List<StrategyResponse> guidelineVos) {
        this.guidelineVos = guidelineVos;
    }

    /**
     * Same aliasing as getHomePic: the caller receives the live list held by this bean.
     */
    public List<HomePicBean> getHomePlatePic() {
        return homePlatePic;
    }

    public void setHomePlatePic(List<HomePicBean> homePlatePic) {
        this.homePlatePic = homePlatePic;
    }

    /**
     * May return null. Because every list field in the tree also starts null, code that walks down
     * from here needs a null check at each level.
     */
    public List<InformationssBean> getInformationss() {
        return informationss;
    }

    public void setInformationss(List<InformationssBean> informationss) {
        this.informationss = informationss;
    }

    /**
     * Static nested class, so it can be created on its own as new HomeResponse.HomePicBean()
     * without an outer HomeResponse. After construction the int and long fields are 0 and the
     * String fields are null.
     */
    public static class HomePicBean {

        /**
         * A primitive int, so an unset id and an id of 0 look the same.
         */
        private int imageId;
        /**
         * Kept as free text; nothing checks its length or format.
         */
        private String imageMD5;
        private String target;
        /**
         * title and remark are free text and start null.
         */
        private String title;

        private String remark;
        /**
         * Only stored: neither this class nor HomeResponse sorts any list by it, so lists keep the
         * order in which they were built.
         */
        private int orderIndex;
        /**
         * Typed as a String, not a Java enum, so any text is accepted and no set of allowed values
         * is checked here.
         */
        private String adImageTypeEnum;
        /**
         * isShow and isDeleted are ints, not booleans; no range is enforced, so a value such as 2
         * or -1 passes through unchanged.
         */
        private int isShow;
        private int isDeleted;

        /**
         * createTime and modifyTime are 0 until set; this class fixes no unit or epoch for them.
         */
        private long createTime;
        private long modifyTime;

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getImageMD5() {
            return imageMD5;
        }

        public void setImageMD5(String imageMD5) {
            this.imageMD5 = imageMD5;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getOrderIndex() {
            return orderIndex;
        }

        public void setOrderIndex(int orderIndex) {
            this.orderIndex = orderIndex;
        }

        public String getAdImageTypeEnum() {
            return adImageTypeEnum;
        }

        public void setAdImageTypeEnum(String adImageTypeEnum) {
            this.adImageTypeEnum = adImageTypeEnum;
        }

        /**
         * Returns the int as stored; turning it into a yes or no is left to the caller.
         */
        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Last accessor of HomePicBean; no method here compares or orders entries by their times.
         */
        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }
    }

    /**
     * Static nested class for one entry of informationss. It mixes ids, text, counters, flags and
     * timestamps, and owns the informationsContentDos list that leads to the lower levels.
     */
    public static class InformationssBean {

        /**
         * infoId and memberId are ints that default to 0, the same value as an id that was never
         * set.
         */
        private int infoId;
        private String infoTitle;
        private String infoSubTitle;
        private int memberId;
        private String memberName;
        /**
         * infoImages, infoDetailImages and infoSmallImages are each one String; this class does no
         * splitting or parsing of them.
         */
        private String infoImages;
        /**
         * An int flag with no range check.
         */
        private int isTop;
        private String infoType;
        private String infoDetailImages;
        private String description;
        /**
         * gmtCreated, gmtModified and releaseTime are longs that stay 0 until set.
         */
        private long gmtCreated;
        private long gmtModified;
        /**
         * attentionNum, shareNum, browseNum, contentNum and periodNum are plain ints; their
         * setters accept any int, including negatives, and nothing here increments them or keeps
         * them in step with each other.
         */
        private int attentionNum;
        private long releaseTime;
        private int shareNum;
        /**
         * Typed Object, unlike the long timestamps beside it, so it starts null and callers must
         * check its runtime type before using it.
         */
        private Object gmtCreatedTo;
        private String infoSign;
        /**
         * infoStatus, infoSign and infoType are free-form Strings; no allowed values are defined
         * here.
         */
        private String infoStatus;
        private int browseNum;

        /**
         * Starts at 0, so a zero height can mean either not set or truly zero.
         */
        private int imageHeight;
        private String infoSmallImages;
        private int periodNum;
        /**
         * A String, not a boolean, so any text can be stored.
         */
        private String ispraise;
        private int contentNum;
        /**
         * Second level of the tree; null until setInformationsContentDos is called.
         */
        private List<InformationsContent> informationsContentDos;

        /**
         * contentNum is stored apart from the list, so it may differ from
         * informationsContentDos.size().
         */
        public int getContentNum() {
            return contentNum;
        }

        public void setContentNum(int contentNum) {
            this.contentNum = contentNum;
        }

        public int getPeriodNum() {
            return periodNum;
        }

        public void setPeriodNum(int periodNum) {
            this.periodNum = periodNum;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String getInfoSmallImages() {
            return infoSmallImages;
        }

        public void setInfoSmallImages(String infoSmallImages) {
            this.infoSmallImages = infoSmallImages;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public int getInfoId() {
            return infoId;
        }

        public void setInfoId(int infoId) {
            this.infoId = infoId;
        }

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

        public String getInfoSubTitle() {
            return infoSubTitle;
        }

        public void setInfoSubTitle(String infoSubTitle) {
            this.infoSubTitle = infoSubTitle;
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

        public String getInfoDetailImages() {
            return infoDetailImages;
        }

        public void setInfoDetailImages(String infoDetailImages) {
            this.infoDetailImages = infoDetailImages;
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

        public int getAttentionNum() {
            return attentionNum;
        }

        public void setAttentionNum(int attentionNum) {
            this.attentionNum = attentionNum;
        }

        public int getShareNum() {
            return shareNum;
        }

        public void setShareNum(int shareNum) {
            this.shareNum = shareNum;
        }

        /**
         * Returns whatever object was set, or null; the declared type gives no hint of its class.
         */
        public Object getGmtCreatedTo() {
            return gmtCreatedTo;
        }

        public void setGmtCreatedTo(Object gmtCreatedTo) {
            this.gmtCreatedTo = gmtCreatedTo;
        }

        public String getIspraise() {
            return ispraise;
        }

        public void setIspraise(String ispraise) {
            this.ispraise = ispraise;
        }

        /**
         * Returns the live list, so edits made through it change this entry.
         */
        public List<InformationsContent> getInformationsContentDos() {
            return informationsContentDos;
        }

        public void setInformationsContentDos(List<InformationsContent> informationsContentDos) {
            this.informationsContentDos = informationsContentDos;
        }

        /**
         * One content entry under an InformationssBean. Its infoId is a separate copy of the
         * parent's id, and nothing here keeps the two equal. It owns the third-level eventGoodsDos
         * list.
         */
        public static class InformationsContent {
            private int id;
            private int infoId;
            private String infoContent;
            private long gmtCreated;
            private long gmtModified;
            /**
             * Only stored; the enclosing list is not sorted by it.
             */
            private int orderIndex;
            /**
             * Third and last level of the tree; null until set.
             */
            private List<EventGoodsDosBean> eventGoodsDos;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInfoId() {
                return infoId;
            }

            public void setInfoId(int infoId) {
                this.infoId = infoId;
            }

            public String getInfoContent() {
                return infoContent;
            }

            public void setInfoContent(String infoContent) {
                this.infoContent = infoContent;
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

            public int getOrderIndex() {
                return orderIndex;
            }

            public void setOrderIndex(int orderIndex) {
                this.orderIndex = orderIndex;
            }

            /**
             * Returns the stored list reference, or null if it was never set.
             */
            public List<EventGoodsDosBean> getEventGoodsDos() {
                return eventGoodsDos;
            }

            public void setEventGoodsDos(List<EventGoodsDosBean> eventGoodsDos) {
                this.eventGoodsDos = eventGoodsDos;
            }
        }

        /**
         * Leaf of the tree, holding one goods entry. Its price fields use BigDecimal, several
         * fields are typed Object and accept any value, and every reference field starts null.
         */
        public static class EventGoodsDosBean {
            private int id;
            private int eventId;
            private String title;
            private int goodsId;
            private String status;
            /**
             * Declared Object, so a caller reading it must check the runtime type before treating
             * it as a number.
             */
            private Object stock;
            /**
             * discountFee, reducePrice and price are BigDecimal and start null, unlike the int
             * fields that start at 0, so arithmetic on them needs a null check first.
             * BigDecimal.equals also compares scale, so 1.0 and 1.00 are unequal; compareTo treats
             * them as equal.
             */
            private BigDecimal discountFee;
            private BigDecimal reducePrice;
            private BigDecimal price;
            private long gmtCreated;
            private long gmtModified;
            /**
             * Spelled imageMd5 here but imageMD5 in HomePicBean, so the two classes expose
             * differently named accessors for their hash strings.
             */
            private String imageMd5;
            private String recommend;
            /**
             * Free text; no list of allowed values is kept here.
             */
            private String distcountShowType;
            /**
             * icId and sortOrder are ints that default to 0; sortOrder is only stored and not used
             * to order anything in this class.
             */
            private int icId;
            private int sortOrder;
            /**
             * skuPrice is a BigDecimal, while skuStock, skuId and skuMarketPrice are Object, so
             * only skuPrice can be used in arithmetic without a cast.
             */
            private BigDecimal skuPrice;
            private Object skuStock;
            private Object skuId;
            private Object skuMarketPrice;
            /**
             * panicBuyingDisplayStocks and itemSkusWithStoreAndPriceDos are Object, so their
             * structure is not checked when they are stored.
             */
            private Object panicBuyingDisplayStocks;
            private Object itemSkusWithStoreAndPriceDos;
            /**
             * buyStartTime and buyEndTime are Object, while gmtCreated and gmtModified are longs,
             * so the two pairs of times come in different types.
             */
            private Object buyStartTime;
            private Object buyEndTime;
            /**
             * Another BigDecimal that is null until set.
             */
            private BigDecimal autoPrice;
            private Object subTitle;
            private Object eventBuyDayStatus;
            private Object snapshotStatus;
            private Object qiangType;
            /**
             * A single String; this class does not parse it.
             */
            private String eventSkus;
            /**
             * A primitive boolean that starts false; its getter is named isItemShow.
             */
            private boolean itemShow;
            /**
             * Object here, while InformationssBean.description is a String, so the same field name
             * holds different types at the two levels.
             */
            private Object description;
            /**
             * The auction fields are Object and null until set.
             */
            private Object auctionSubTitle;
            private Object auctionNewPrice;
            private Object auctionBuyerNickName;
            private Object minImage;
            /**
             * The last price field, also null by default.
             */
            private BigDecimal promotionPrice;

            /**
             * BigDecimal is immutable, so the returned value cannot be changed through this
             * reference; only setPrice replaces it.
             */
            public BigDecimal getPrice() {
                return price;
            }

            public void setPrice(BigDecimal price) {
                this.price = price;
            }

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

            /**
             * Returns null if no fee was set, never a zero default.
             */
            public BigDecimal getDiscountFee() {
                return discountFee;
            }

            public void setDiscountFee(BigDecimal discountFee) {
                this.discountFee = discountFee;
            }

            public BigDecimal getReducePrice() {
                return reducePrice;
            }

            public void setReducePrice(BigDecimal reducePrice) {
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

            public int getIcId() {
                return icId;
            }

            public void setIcId(int icId) {
                this.icId = icId;
            }

            public int getSortOrder() {
                return sortOrder;
            }

            public void setSortOrder(int sortOrder) {
                this.sortOrder = sortOrder;
            }

            public BigDecimal getSkuPrice() {
                return skuPrice;
            }

            public void setSkuPrice(BigDecimal skuPrice) {
                this.skuPrice = skuPrice;
            }

            public Object getSkuStock() {
                return skuStock;
            }

            public void setSkuStock(Object skuStock) {
                this.skuStock = skuStock;
            }

            public Object getSkuId() {
                return skuId;
            }

            public void setSkuId(Object skuId) {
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

            /**
             * Same null rule as the other BigDecimal getters.
             */
            public BigDecimal getAutoPrice() {
                return autoPrice;
            }

            public void setAutoPrice(BigDecimal autoPrice) {
                this.autoPrice = autoPrice;
            }

            public Object getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(Object subTitle) {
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

            /**
             * Returns false on a new bean because the field is a primitive boolean.
             */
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

            public Object getMinImage() {
                return minImage;
            }

            public void setMinImage(Object minImage) {
                this.minImage = minImage;
            }

            /**
             * Last accessor in the tree; like the other price getters it may return null.
             */
            public BigDecimal getPromotionPrice() {
                return promotionPrice;
            }

            public void setPromotionPrice(BigDecimal promotionPrice) {
                this.promotionPrice = promotionPrice;
            }
        }
    }
}
