/*
 * Holds one order's detail view: the trade record, payment method, sale order number, list of
 * ordered items, delivery address and promotions, a refund list, several values kept as plain
 * strings, and two boolean flags. Data comes in through the all-fields constructor or the setters
 * and goes out through the getters, with no validation on either path. getOrderDos is the only
 * getter that does any work. Each call re-sorts the stored item list by price, highest first, so
 * the list passed in and the list handed out are the same object and their order changes.
 */
package com.tallevia.manhattan.bean.response.order;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 订单详情类
 */

public class TradeDo {
    
    //订单信息
    private Trade trade;
    //支付方式
    private String pay;
    //销售单号
    private String saleOrderNo;
    //订单商品详情
    private List<OrderDos> orderDos;
    //收货地址
    private TcTradeAddress tcTradeAddress;
    //优惠券
    private String userCouponDos;
    //活动集合
    private List<TcPreferentials> tcPreferentials;
    //订单相关统计
    private String tradeStatisticsDO;
    //退货单
    private List tcRefundDos;
    //维修单
    private String repairDos;
    //会员信息
    private String members;
    //是否有退款
    private boolean hasRefund;
    //供货类型
    private String supplyType;
    //是否包含套餐销售单
    private boolean containPackageSaleOrder;

    public TradeDo() {
    }

    /**
     * Stores every argument by reference, with no copying and no null checks. The orderDos list
     * passed here is the one getOrderDos later sorts in place, so the caller's own list is
     * reordered too.
     */
    public TradeDo(Trade trade, String pay, String saleOrderNo, List<OrderDos> orderDos, TcTradeAddress tcTradeAddress,
                   String userCouponDos, List<TcPreferentials> tcPreferentials,
                   String tradeStatisticsDO, List tcRefundDos, String repairDos,
                   String members, boolean hasRefund, String supplyType,boolean containPackageSaleOrder) {
        this.trade = trade;
        this.pay = pay;
        this.saleOrderNo = saleOrderNo;
        this.orderDos = orderDos;
        this.tcTradeAddress = tcTradeAddress;
        this.userCouponDos = userCouponDos;
        this.tcPreferentials = tcPreferentials;
        this.tradeStatisticsDO = tradeStatisticsDO;
        this.tcRefundDos = tcRefundDos;
        this.repairDos = repairDos;
        this.members = members;
        this.hasRefund = hasRefund;
        this.supplyType = supplyType;
        this.containPackageSaleOrder = containPackageSaleOrder;
    }

    public Trade getTrade() {
        return trade;
    }

    public void setTrade(Trade trade) {
        this.trade = trade;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getSaleOrderNo() {
        return saleOrderNo;
    }

    public void setSaleOrderNo(String saleOrderNo) {
        this.saleOrderNo = saleOrderNo;
    }

    /**
     * Sorts the stored list in place and returns that same list in descending price order; for
     * example, prices 10, 30, 20 come back as 30, 20, 10. orderDos must be set first and must be
     * modifiable, and each item needs a non-null TcOrderDo and price, or the sort throws.
     * Collections.sort is stable, so items with equal prices keep their relative order.
     */
    public List<OrderDos> getOrderDos() {
        // 按商品价格从高到低排序
        Collections.sort(orderDos, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return comparePrice((OrderDos) o1, (OrderDos) o2);
            }

            public int comparePrice(OrderDos lhs, OrderDos rhs) {
                // Comparing rhs against lhs, rather than lhs against rhs, reverses the natural
                // ascending order: a higher rhs price gives a positive result, which moves rhs
                // ahead of lhs.
                return rhs.getTcOrderDo().getPrice().compareTo(lhs.getTcOrderDo().getPrice());
            }
        });
        return orderDos;
    }

    public void setOrderDos(List<OrderDos> orderDos) {
        this.orderDos = orderDos;
    }

    public TcTradeAddress getTcTradeAddress() {
        return tcTradeAddress;
    }

    public void setTcTradeAddress(TcTradeAddress tcTradeAddress) {
        this.tcTradeAddress = tcTradeAddress;
    }

    public String getUserCouponDos() {
        return userCouponDos;
    }

    public void setUserCouponDos(String userCouponDos) {
        this.userCouponDos = userCouponDos;
    }

    public List<TcPreferentials> getTcPreferentials() {
        return tcPreferentials;
    }

    public void setTcPreferentials(List<TcPreferentials> tcPreferentials) {
        this.tcPreferentials = tcPreferentials;
    }

    public String getTradeStatisticsDO() {
        return tradeStatisticsDO;
    }

    public void setTradeStatisticsDO(String tradeStatisticsDO) {
        this.tradeStatisticsDO = tradeStatisticsDO;
    }

    public List getTcRefundDos() {
        return tcRefundDos;
    }

    public void setTcRefundDos(List tcRefundDos) {
        this.tcRefundDos = tcRefundDos;
    }

    public String getRepairDos() {
        return repairDos;
    }

    public void setRepairDos(String repairDos) {
        this.repairDos = repairDos;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    /**
     * Stored as given and not computed from tcRefundDos, so an empty refund list does not clear
     * this flag.
     */
    public boolean isHasRefund() {
        return hasRefund;
    }

    public void setHasRefund(boolean hasRefund) {
        this.hasRefund = hasRefund;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public boolean isContainPackageSaleOrder() {
        return containPackageSaleOrder;
    }

    public void setContainPackageSaleOrder(boolean containPackageSaleOrder) {
        this.containPackageSaleOrder = containPackageSaleOrder;
    }
}
