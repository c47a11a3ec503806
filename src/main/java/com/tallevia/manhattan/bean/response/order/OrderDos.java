/*
 * Wraps one order line (a TcOrderDo) together with a category name, a raw List and an id string,
 * and derives a short display label from that line. getLogoText reads only tcOrderDo: its trade
 * source, its gift and package predicates, and its two prices. It returns an empty string when the
 * line is missing or no rule matches.
 */
package com.tallevia.manhattan.bean.response.order;

import android.text.TextUtils;

import com.tallevia.manhattan.bean.response.status.TradeFromEnum;
import com.tallevia.manhattan.tools.DecimalUtils;

import java.util.List;

/**
 * @desc 订单数据
 */
public class OrderDos {

    /** 交易信息*/
    private TcOrderDo tcOrderDo;
    /** 分类名称 */
    private String itemCatName;
    /** 维修记录 */
    private List repairDos;
    /** 优惠券id */
    private String reduceId;

    /**
     * Leaves all four fields null, so getLogoText returns an empty string until a TcOrderDo is
     * set.
     */
    public OrderDos() {

    }

    public OrderDos(TcOrderDo tcOrderDo, String itemCatName, List repairDos, String reduceId) {
        this.tcOrderDo = tcOrderDo;
        this.itemCatName = itemCatName;
        this.repairDos = repairDos;
        this.reduceId = reduceId;
    }

    /**
     * Picks one label in a fixed order: trade source first, then gift, then package, then special
     * price. The first match wins. The early labels keep a leading space, for example " 抢购", while
     * the special-price label is "特价".
     */
    public String getLogoText() {
        if (tcOrderDo == null) {
            return "";
        }
        if (tcOrderDo.getTradeFrom() != null) {
            // When tradeFrom is non-null it must be numeric text, because Integer.parseInt throws
            // NumberFormatException otherwise. A number that matches none of the three
            // TradeFromEnum types falls through to the gift and package checks.
            if (Integer.parseInt(tcOrderDo.getTradeFrom()) == TradeFromEnum.PANIC_BUYING
                    .getType()) {
                return " 抢购";
            } else if (Integer.parseInt(tcOrderDo.getTradeFrom()) == TradeFromEnum.AUCTION
                    .getType()) {
                return " 拍卖";
            } else if (Integer.parseInt(tcOrderDo.getTradeFrom()) == TradeFromEnum.STEP_BUY
                    .getType()) {
                return " 阶梯购";
            }
        }
        if (tcOrderDo.isGiftOrder()) {
            return " 赠品";
        }
        if (tcOrderDo.isPackageSaleOrder()) {
            return " 套餐";
        }
        if (DecimalUtils.isGreater(tcOrderDo.getRetailPrice(), tcOrderDo.getPrice())) {
            // A "D" sale id that is a gift order or a package order has already returned above. So
            // here a "D" id earns 特价 only as a gift primary order, for example "D7" with
            // giftSkuIds "12". An empty id, or one with any other first letter, always gets the
            // label once the price test has passed. The isEmpty test runs first, so substring(0,
            // 1) never sees an empty string.
            if (TextUtils.isEmpty(tcOrderDo.getOrderSaleId())
                    || !TextUtils.equals("D", tcOrderDo.getOrderSaleId().substring(0, 1))
                    || tcOrderDo.isGiftPrimaryOrder()) {
                return "特价";
            }
        }
        return "";
    }

    public TcOrderDo getTcOrderDo() {
        return tcOrderDo;
    }

    public void setTcOrderDo(TcOrderDo tcOrderDo) {
        this.tcOrderDo = tcOrderDo;
    }

    public String getItemCatName() {
        return itemCatName;
    }

    public void setItemCatName(String itemCatName) {
        this.itemCatName = itemCatName;
    }

    public List getRepairDos() {
        return repairDos;
    }

    public void setRepairDos(List repairDos) {
        this.repairDos = repairDos;
    }

    public String getReduceId() {
        return reduceId;
    }

    public void setReduceId(String reduceId) {
        this.reduceId = reduceId;
    }
}
