/*
 * Holds one order line's data: identifiers, prices and fees as BigDecimal, many counts and
 * timestamps as String, and a few boolean flags, each reached through a plain getter and setter.
 * The only logic is three predicates that classify the line from orderSaleId and giftSkuIds, with
 * price as an extra test for one of them. They are recomputed on every call, so their answers
 * follow the latest setter calls. OrderDos.getLogoText calls all three, together with
 * getTradeFrom, getPrice and getRetailPrice, to choose a display label.
 */
package com.tallevia.manhattan.bean.response.order;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * @desc 交易信息
 */
public class TcOrderDo {

    /** 交易编号 */
    private String orderId;
    /** 商品ID */
    private String itemId;
    /** SKU ID*/
    private String skuId;
    /** 分类ID*/
    private String cid;
    /** 交易标题*/
    private String title;
    /** 现价*/
    private BigDecimal price;
    /** 原价*/
    private BigDecimal retailPrice;
    /** 商品图片*/
    private String imageMd5;
    /** 购买数量*/
    private String num;
    /** 买家昵称*/
    private String buyerNick;
    /** 属性集*/
    private String propsStr;
    /** 状态*/
    private String status;
    /** 子订单优惠金额*/
    private BigDecimal discountFee;
    /** 交易金额*/
    private BigDecimal totalFee;
    /** 更新时间*/
    private String modified;
    /** 创建时间*/
    private String created;
    /** 促销属性*/
    private String activityProp;
    /** 交易来源类型*/
    private String tradeFrom;
    /** 买家ID*/
    private String buyerId;
    /** 买家评价*/
    private String buyerRate;
    /** 销售编号*/
    private String orderSaleId;
    /** 赠品SkuID*/
    private String giftSkuIds;
    /** 标志*/
    private String flag;
    /** 交易流水号*/
    private String tradeSn;
    /** 未入库数量*/
    private String unhouseNum;
    /** 退单数量*/
    private String refundNum;
    /** 退货数量*/
    private String refundGoodsNum;
    /** 退款完成数量*/
    private String refundEndNum;
    /** 维修单数量*/
    private String repairNum;
    /** 换货数量*/
    private String barterNum;
    /** 装机费*/
    private BigDecimal capitationFee;
    /** 装机费总计*/
    private BigDecimal capitationTotalFee;
    /** 延保Dos集合*/
    private List increaseServeSaleRecordDos;
    /** 供货类别*/
    private String supplyType;
    /** 保险费*/
    private BigDecimal insuranceFee;
    /** 可退款*/
    private boolean canRefund;
    /** 是否是赠品*/
    private boolean giftOrder;
    /** 可维修单数量*/
    private String canRepairNum;
    /** 可退货单数量*/
    private String canReturnGoodsNum;
    /** 是否是套餐订单*/
    private boolean packageSaleOrder;
    /** 是否是赠品主商品*/
    private boolean giftPrimaryOrder;
    /** 可退款单数量*/
    private String canRefundNum;
    /** 退单正常结束标志位 */
    private boolean refundOrderEnd;
    /** 可换货数量*/
    private String canBarterNum;
    /** 余额标志*/
    private boolean remainder;

    /**
     * 是否为带赠品的主商品订单
     */
    public boolean isGiftPrimaryOrder() {
        // True when the sale id starts with "D" and giftSkuIds is anything other than empty or
        // "0", for example orderSaleId "D100" with giftSkuIds "33". The isEmpty test runs first,
        // so substring(0, 1) is only reached on a non-empty id and cannot throw; TextUtils.isEmpty
        // treats null as empty, so a null giftSkuIds gives false.
        return !TextUtils.isEmpty(orderSaleId)
                && TextUtils.equals("D", orderSaleId.substring(0, 1))
                && !TextUtils.isEmpty(giftSkuIds)
                && !TextUtils.equals(giftSkuIds, "0");
    }

    /**
     * 是否为赠品订单
     */
    public boolean isGiftOrder() {
        // Uses the same "D" prefix test as isGiftPrimaryOrder, but giftSkuIds must be exactly "0",
        // so for any one state the two are never both true. With orderSaleId "D100", giftSkuIds
        // "0" makes a gift order, "33" makes a gift primary order, and "" makes neither.
        return !TextUtils.isEmpty(orderSaleId)
                && TextUtils.equals("D", orderSaleId.substring(0, 1))
                && !TextUtils.isEmpty(giftSkuIds)
                && TextUtils.equals(giftSkuIds, "0");
    }

    /**
     * 是否为套餐订单
     */
    public boolean isPackageSaleOrder() {
        // Requires the "D" prefix and a null or empty giftSkuIds, which rules out both gift
        // predicates, and then a price strictly above zero. BigDecimal.compareTo returns -1, 0 or
        // 1, so == 1 means greater, and 0.00 counts as not greater. Price is read only after the
        // first three tests pass, so a null price throws NullPointerException only for a "D" id
        // with no gift ids. Example: "D100", null and 9.90 is a package order; with price 0 it is
        // not.
        return !TextUtils.isEmpty(orderSaleId)
                && TextUtils.equals("D", orderSaleId.substring(0, 1))
                && TextUtils.isEmpty(giftSkuIds)
                && price.compareTo(BigDecimal.ZERO) == 1;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Read by isPackageSaleOrder and compared against the retail price in OrderDos.getLogoText; it
     * may be null until set.
     */
    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Setting price to null makes isPackageSaleOrder throw NullPointerException whenever the sale
     * id starts with "D" and giftSkuIds is empty.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(BigDecimal retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getImageMd5() {
        return imageMd5;
    }

    public void setImageMd5(String imageMd5) {
        this.imageMd5 = imageMd5;
    }

    /**
     * The purchase count and the refund, repair and barter counts below are all kept as String, so
     * callers must parse them; no conversion or range check happens here.
     */
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getBuyerNick() {
        return buyerNick;
    }

    public void setBuyerNick(String buyerNick) {
        this.buyerNick = buyerNick;
    }

    public String getPropsStr() {
        return propsStr;
    }

    public void setPropsStr(String propsStr) {
        this.propsStr = propsStr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(BigDecimal discountFee) {
        this.discountFee = discountFee;
    }

    public BigDecimal getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getActivityProp() {
        return activityProp;
    }

    public void setActivityProp(String activityProp) {
        this.activityProp = activityProp;
    }

    /**
     * Returned as raw text. OrderDos.getLogoText parses it with Integer.parseInt whenever it is
     * non-null, so a non-numeric value set here makes that call throw NumberFormatException.
     */
    public String getTradeFrom() {
        return tradeFrom;
    }

    public void setTradeFrom(String tradeFrom) {
        this.tradeFrom = tradeFrom;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerRate() {
        return buyerRate;
    }

    public void setBuyerRate(String buyerRate) {
        this.buyerRate = buyerRate;
    }

    public String getOrderSaleId() {
        return orderSaleId;
    }

    /**
     * All three classification predicates read this value on every call, so changing it can switch
     * the line between gift, gift primary, package and none in one step.
     */
    public void setOrderSaleId(String orderSaleId) {
        this.orderSaleId = orderSaleId;
    }

    public String getGiftSkuIds() {
        return giftSkuIds;
    }

    /**
     * The exact value "0" marks a gift order, any other non-empty value marks a gift primary
     * order, and null or "" is required for a package order.
     */
    public void setGiftSkuIds(String giftSkuIds) {
        this.giftSkuIds = giftSkuIds;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTradeSn() {
        return tradeSn;
    }

    public void setTradeSn(String tradeSn) {
        this.tradeSn = tradeSn;
    }

    public String getUnhouseNum() {
        return unhouseNum;
    }

    public void setUnhouseNum(String unhouseNum) {
        this.unhouseNum = unhouseNum;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(String refundNum) {
        this.refundNum = refundNum;
    }

    public String getRefundGoodsNum() {
        return refundGoodsNum;
    }

    public void setRefundGoodsNum(String refundGoodsNum) {
        this.refundGoodsNum = refundGoodsNum;
    }

    public String getRefundEndNum() {
        return refundEndNum;
    }

    public void setRefundEndNum(String refundEndNum) {
        this.refundEndNum = refundEndNum;
    }

    public String getRepairNum() {
        return repairNum;
    }

    public void setRepairNum(String repairNum) {
        this.repairNum = repairNum;
    }

    public String getBarterNum() {
        return barterNum;
    }

    public void setBarterNum(String barterNum) {
        this.barterNum = barterNum;
    }

    public BigDecimal getCapitationFee() {
        return capitationFee;
    }

    public void setCapitationFee(BigDecimal capitationFee) {
        this.capitationFee = capitationFee;
    }

    public BigDecimal getCapitationTotalFee() {
        return capitationTotalFee;
    }

    public void setCapitationTotalFee(BigDecimal capitationTotalFee) {
        this.capitationTotalFee = capitationTotalFee;
    }

    /**
     * Raw List with no element type, so elements come back as Object and need a cast before use.
     */
    public List getIncreaseServeSaleRecordDos() {
        return increaseServeSaleRecordDos;
    }

    public void setIncreaseServeSaleRecordDos(List increaseServeSaleRecordDos) {
        this.increaseServeSaleRecordDos = increaseServeSaleRecordDos;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public BigDecimal getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(BigDecimal insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public boolean isCanRefund() {
        return canRefund;
    }

    public void setCanRefund(boolean canRefund) {
        this.canRefund = canRefund;
    }

    public void setGiftOrder(boolean giftOrder) {
        this.giftOrder = giftOrder;
    }

    public String getCanRepairNum() {
        return canRepairNum;
    }

    public void setCanRepairNum(String canRepairNum) {
        this.canRepairNum = canRepairNum;
    }

    public String getCanReturnGoodsNum() {
        return canReturnGoodsNum;
    }

    public void setCanReturnGoodsNum(String canReturnGoodsNum) {
        this.canReturnGoodsNum = canReturnGoodsNum;
    }

    public void setPackageSaleOrder(boolean packageSaleOrder) {
        this.packageSaleOrder = packageSaleOrder;
    }

    public void setGiftPrimaryOrder(boolean giftPrimaryOrder) {
        this.giftPrimaryOrder = giftPrimaryOrder;
    }

    public String getCanRefundNum() {
        return canRefundNum;
    }

    public void setCanRefundNum(String canRefundNum) {
        this.canRefundNum = canRefundNum;
    }

    public boolean isRefundOrderEnd() {
        return refundOrderEnd;
    }

    public void setRefundOrderEnd(boolean refundOrderEnd) {
        this.refundOrderEnd = refundOrderEnd;
    }

    public String getCanBarterNum() {
        return canBarterNum;
    }

    public void setCanBarterNum(String canBarterNum) {
        this.canBarterNum = canBarterNum;
    }

    public boolean isRemainder() {
        return remainder;
    }

    public void setRemainder(boolean remainder) {
        this.remainder = remainder;
    }
}
