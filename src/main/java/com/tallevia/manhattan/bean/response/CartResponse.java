/*
 * Holds the cart data the client receives: usable and invalid goods lists, usable and invalid gift
 * packages, price totals, and time and supply-type text. Goods are modelled by the inner class
 * CartGoodsItem, and packages by the static nested GiftPackageItem, whose itemVoList groups
 * CartGoodsItem entries; AppFullReduceVo pairs a reduce id with goods. cloneData builds a second
 * response whose gift package objects are new but whose lists and values are otherwise shared with
 * the source. As a result, package flag and checked state can change independently, while changes
 * to goods show in both.
 */
package com.tallevia.manhattan.bean.response;

import com.tallevia.manhattan.bean.item.ReduceRuleBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车响应数据
 * 
 */
public class CartResponse extends BaseResponse {
    /**
     * 可用购物车物品集合
     */
    private List<CartGoodsItem> appCartItemVos;
    /**
     * 失效购物车物品集合
     */
    private List<CartGoodsItem> deleteCartItemVos;
    /**
     * 可用套装集合
     */
    private List<GiftPackageItem> giftPackageItems;
    /**
     * 失效套装集合
     */
    private List<GiftPackageItem> collocationPackageItems;
    /**
     * 总价
     */
    private BigDecimal totalFee;
    /**
     * 划线总价
     */
    private BigDecimal totalOldFee;
    /** 服务器返回的时间，单位毫秒 */
    private String currentTime;
    /** 倒计时时间，可读模式 */
    private String countDownTime;
    /**
     * hqb或平台
     */
    private String supplyType;
    /** 文案格式化后信息 */
    private String supplyTypeInfo;
    /**
     * Holds CartGoodsItem values rather than AppFullReduceVo, so any reduce information for these
     * entries is read from each item's reduceId, reduceRules and reduceUrl.
     */
    private List<CartGoodsItem> appFullReduceVos;

    /**
     * Leaves every field null; cloneData starts from this and fills fields through the setters.
     */
    public CartResponse(){
    }

    /**
     * Parameter order differs from field order: appFullReduceVos comes second, and
     * collocationPackageItems (invalid packages) comes before giftPackageItems (usable packages).
     * Swapping these two same-typed arguments still compiles but mixes up the lists. Every list is
     * stored by reference, not copied.
     */
    public CartResponse(List<CartGoodsItem> appCartItemVos, List<CartGoodsItem> appFullReduceVos,
            List<CartGoodsItem> deleteCartItemVos,
            List<GiftPackageItem> collocationPackageItems, List<GiftPackageItem> giftPackageItems,
            BigDecimal totalFee, BigDecimal totalOldFee, String currentTime, String countDownTime,
            String supplyType, String supplyTypeInfo) {
        this.appCartItemVos = appCartItemVos;
        this.appFullReduceVos = appFullReduceVos;
        this.deleteCartItemVos = deleteCartItemVos;
        this.collocationPackageItems = collocationPackageItems;
        this.giftPackageItems = giftPackageItems;
        this.totalFee = totalFee;
        this.totalOldFee = totalOldFee;
        this.currentTime = currentTime;
        this.countDownTime = countDownTime;
        this.supplyType = supplyType;
        this.supplyTypeInfo = supplyTypeInfo;
    }

    /**
     * Makes a partial deep copy: each gift package becomes a new GiftPackageItem, so its flag and
     * checked state can be toggled without touching the source. All other lists, including each
     * package's itemVoList, are the same objects as in the source. The source's giftPackageItems
     * must not be null, or the loop throws NullPointerException; an empty list gives an empty
     * copy.
     */
    public static CartResponse cloneData(CartResponse response) {
        CartResponse model = new CartResponse();
        List<GiftPackageItem> packageItems = new ArrayList<GiftPackageItem>();
        // Copies all eight GiftPackageItem fields one by one; a field later added to
        // GiftPackageItem must also be copied here, or the clone keeps its default value.
        for (GiftPackageItem item : response.getGiftPackageItems()) {
            GiftPackageItem packageItem = new GiftPackageItem();
            packageItem.setFlag(item.isFlag());
            packageItem.setChecked(item.isChecked());
            packageItem.setCollcationName(item.getCollcationName());
            packageItem.setCollocationId(item.getCollocationId());
            packageItem.setCollocationPrice(item.getCollocationPrice());
            packageItem.setCollocationOldPrice(item.getCollocationOldPrice());
            packageItem.setCollocationPackageType(item.getCollocationPackageType());
            // Shares the goods list reference, so checking or unchecking a goods item through the
            // clone also changes it in the source.
            packageItem.setItemVoList(item.getItemVoList());
            packageItems.add(packageItem);
        }
        model.setGiftPackageItems(packageItems);
        // BigDecimal and String values are immutable, so sharing them here works the same as
        // copying.
        model.setTotalFee(response.getTotalFee());
        model.setTotalOldFee(response.getTotalOldFee());
        model.setCurrentTime(response.getCurrentTime());
        model.setCountDownTime(response.getCountDownTime());
        model.setSupplyType(response.getSupplyType());
        model.setSupplyTypeInfo(response.getSupplyTypeInfo());

        // These four lists are passed by reference; adding or removing entries through either
        // response affects both.
        model.setAppCartItemVos(response.getAppCartItemVos());
        model.setAppFullReduceVos(response.getAppFullReduceVos());
        model.setDeleteCartItemVos(response.getDeleteCartItemVos());
        model.setCollocationPackageItems(response.getCollocationPackageItems());
        // Only the fields set above are copied; nothing inherited from BaseResponse is carried
        // over by this method.
        return model;
    }

    public List<CartGoodsItem> getAppCartItemVos() {
        return appCartItemVos;
    }

    public void setAppCartItemVos(List<CartGoodsItem> appCartItemVos) {
        this.appCartItemVos = appCartItemVos;
    }

    public List<CartGoodsItem> getDeleteCartItemVos() {
        return deleteCartItemVos;
    }

    public void setDeleteCartItemVos(List<CartGoodsItem> deleteCartItemVos) {
        this.deleteCartItemVos = deleteCartItemVos;
    }

    public List<GiftPackageItem> getCollocationPackageItems() {
        return collocationPackageItems;
    }

    public void setCollocationPackageItems(List<GiftPackageItem> collocationPackageItems) {
        this.collocationPackageItems = collocationPackageItems;
    }

    public List<GiftPackageItem> getGiftPackageItems() {
        return giftPackageItems;
    }

    public void setGiftPackageItems(List<GiftPackageItem> giftPackageItems) {
        this.giftPackageItems = giftPackageItems;
    }

    /**
     * Totals are stored as given and nothing here recomputes them from the item lists, so after
     * items are checked or unchecked totalFee only changes through setTotalFee.
     */
    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public BigDecimal getTotalOldFee() {
        return totalOldFee;
    }

    public void setTotalOldFee(BigDecimal totalOldFee) {
        this.totalOldFee = totalOldFee;
    }

    /**
     * Kept as a String; parse it, for example with Long.parseLong, before using it as a
     * millisecond value.
     */
    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(String countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public String getSupplyTypeInfo() {
        return supplyTypeInfo;
    }

    public void setSupplyTypeInfo(String supplyTypeInfo) {
        this.supplyTypeInfo = supplyTypeInfo;
    }

    public List<CartGoodsItem> getAppFullReduceVos() {
        return appFullReduceVos;
    }

    public void setAppFullReduceVos(List<CartGoodsItem> appFullReduceVos) {
        this.appFullReduceVos = appFullReduceVos;
    }

    /**
     * One cart line, used in both the usable and invalid lists and told apart by isFlag. As a
     * non-static inner class it can only be created with an enclosing CartResponse, as in
     * response.new CartGoodsItem().
     */
    public class CartGoodsItem {
        /** true表示失效list里的数据 */
        private boolean isFlag;// 是否是失效类数据，true失效数据，false表示有效数据
        private String reduceId;// 满减id
        private List<ReduceRuleBean> reduceRules;// 满减规则
        private String reduceUrl;// 满减跳转链接
        /**
         * Defaults to true, so a new item counts as selected unless setChecked or the constructor
         * argument clears it; GiftPackageItem's isChecked defaults to false instead.
         */
        private boolean isChecked = true;
        private String title;
        private String image;// 图片
        private BigDecimal okPrice;// 原价
        private BigDecimal specailOfferPrice;// 花钱币的价格
        /**
         * An int, unlike limitBuyNum, which is text; limitBuyNum must be parsed before the two are
         * compared.
         */
        private int nums;// 数量
        private String cartId;// 购物车id

        /** 倒计时，时间描述 */
        private String countDownTime;
        private String skuId;// SKUID
        private String promotionId;
        /** 前台验证:N*未生效 Y*生效 */
        private String skuStatus;
        private String limitBuyNum;// 限购
        /** hqb 或者平台 */
        private String supplyType;
        /** 库存信息文案 */
        private String supllyInfo;
        private String valid;// 1有效
        
        public CartGoodsItem() {
        }

        /**
         * Sets fifteen fields but leaves isFlag false and reduceId, reduceRules and reduceUrl
         * null; set those through their setters when needed.
         */
        public CartGoodsItem(String title, String image, BigDecimal okPrice,
                BigDecimal specailOfferPrice, int nums, String cartId, String countDownTime,
                String skuId, String promotionId, String skuStatus, String limitBuyNum,
                String supplyType, String supllyInfo, String valid, boolean isChecked) {
            this.title = title;
            this.image = image;
            this.okPrice = okPrice;
            this.specailOfferPrice = specailOfferPrice;
            this.nums = nums;
            this.cartId = cartId;
            this.countDownTime = countDownTime;
            this.skuId = skuId;
            this.promotionId = promotionId;
            this.skuStatus = skuStatus;
            this.limitBuyNum = limitBuyNum;
            this.supplyType = supplyType;
            this.supllyInfo = supllyInfo;
            this.valid = valid;
            this.isChecked = isChecked;
        }

        // ***************************************************set/get**************************************************/
        public boolean isFlag() {
            return isFlag;
        }

        /**
         * Under JavaBeans naming, isFlag/setFlag expose a property called flag, not isFlag, which
         * matters to any tool that maps properties by accessor names.
         */
        public void setFlag(boolean isFlag) {
            this.isFlag = isFlag;
        }

        public List<ReduceRuleBean> getReduceRules() {
            return reduceRules;
        }

        public void setReduceRules(List<ReduceRuleBean> reduceRules) {
            this.reduceRules = reduceRules;
        }

        public String getReduceUrl() {
            return reduceUrl;
        }

        public void setReduceUrl(String reduceUrl) {
            this.reduceUrl = reduceUrl;
        }

        public String getReduceId() {
            return reduceId;
        }

        public void setReduceId(String reduceId) {
            this.reduceId = reduceId;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            // As with flag, the accessor pair isChecked/setChecked exposes a JavaBeans property
            // named checked.
            this.isChecked = isChecked;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public BigDecimal getOkPrice() {
            return okPrice;
        }

        public void setOkPrice(BigDecimal okPrice) {
            this.okPrice = okPrice;
        }

        public BigDecimal getSpecailOfferPrice() {
            return specailOfferPrice;
        }

        public void setSpecailOfferPrice(BigDecimal specailOfferPrice) {
            this.specailOfferPrice = specailOfferPrice;
        }

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            // No range check is made here, so zero or negative counts are stored as given.
            this.nums = nums;
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getCountDownTime() {
            return countDownTime;
        }

        public void setCountDownTime(String countDownTime) {
            this.countDownTime = countDownTime;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public String getSkuStatus() {
            return skuStatus;
        }

        public void setSkuStatus(String skuStatus) {
            this.skuStatus = skuStatus;
        }

        public String getLimitBuyNum() {
            return limitBuyNum;
        }

        public void setLimitBuyNum(String limitBuyNum) {
            this.limitBuyNum = limitBuyNum;
        }

        public String getSupplyType() {
            return supplyType;
        }

        public void setSupplyType(String supplyType) {
            this.supplyType = supplyType;
        }

        public String getSupllyInfo() {
            return supllyInfo;
        }

        public void setSupllyInfo(String supllyInfo) {
            this.supllyInfo = supllyInfo;
        }

        public String getValid() {
            return valid;
        }

        public void setValid(String valid) {
            this.valid = valid;
        }

    }

    /**
     * Static nested, so it can be created without a CartResponse, as cloneData does; each instance
     * describes one package, whose goods are in itemVoList.
     */
    public static class GiftPackageItem {
        /** true表示失效数据 */
        private boolean isFlag;
        /** 套装是否选中 */
        private boolean isChecked;
        private String collcationName;
        private String collocationId;
        private BigDecimal collocationPrice;// 花钱币的价格
        private BigDecimal collocationOldPrice;// 原价
        private String collocationPackageType;// 套装类型，1限时购2预售

        /**
         * Goods belonging to this package; cloneData shares this list between the source and the
         * copy instead of duplicating it.
         */
        private List<CartGoodsItem> itemVoList;

        public boolean isFlag() {
            return isFlag;
        }

        public void setFlag(boolean isFlag) {
            this.isFlag = isFlag;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            // Only the package's own flag changes; items in itemVoList keep their own isChecked
            // values, and nothing here syncs the two.
            this.isChecked = isChecked;
        }

        public String getCollocationId() {
            return collocationId;
        }

        public void setCollocationId(String collocationId) {
            this.collocationId = collocationId;
        }

        public BigDecimal getCollocationPrice() {
            return collocationPrice;
        }

        public void setCollocationPrice(BigDecimal collocationPrice) {
            this.collocationPrice = collocationPrice;
        }

        public BigDecimal getCollocationOldPrice() {
            return collocationOldPrice;
        }

        public void setCollocationOldPrice(BigDecimal collocationOldPrice) {
            this.collocationOldPrice = collocationOldPrice;
        }

        public String getCollcationName() {
            return collcationName;
        }

        public void setCollcationName(String collcationName) {
            this.collcationName = collcationName;
        }

        public List<CartGoodsItem> getItemVoList() {
            return itemVoList;
        }

        public void setItemVoList(List<CartGoodsItem> itemVoList) {
            this.itemVoList = itemVoList;
        }

        public String getCollocationPackageType() {
            return collocationPackageType;
        }

        public void setCollocationPackageType(String collocationPackageType) {
            this.collocationPackageType = collocationPackageType;
        }

    }

    /**
     * Groups goods under one reduceId; being a non-static inner class, it also needs an enclosing
     * CartResponse to be created.
     */
    public class AppFullReduceVo {
        private String reduceId;
        private List<CartGoodsItem> appCartItemVos;

        public AppFullReduceVo() {
        }

        /**
         * Stores the given list as is, so later changes to that list show through
         * getAppCartItemVos.
         */
        public AppFullReduceVo(String reduceId, List<CartGoodsItem> appCartItemVos) {
            this.reduceId = reduceId;
            this.appCartItemVos = appCartItemVos;
        }

        public String getReduceId() {
            return reduceId;
        }

        public void setReduceId(String reduceId) {
            this.reduceId = reduceId;
        }

        public List<CartGoodsItem> getAppCartItemVos() {
            return appCartItemVos;
        }

        public void setAppCartItemVos(List<CartGoodsItem> appCartItemVos) {
            this.appCartItemVos = appCartItemVos;
        }

    }
}
