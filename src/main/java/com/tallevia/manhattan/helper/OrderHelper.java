/*
 * Static helpers for order screens. They build the paged order-list request for a tab index, route
 * to the order list, payment, comment or logistics activities, convert server order models into
 * Trade and OrderGoods objects, and check whether every item has been rated. Pay type moves
 * between two naming schemes: toTrade looks it up by name and stores the type name, which
 * startPayment later maps back to an enum.
 */
package com.tallevia.manhattan.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.tallevia.manhattan.activity.BaseActivity;
import com.tallevia.manhattan.activity.CommentGoodsListActivity;
import com.tallevia.manhattan.activity.LoginActivity;
import com.tallevia.manhattan.activity.LogisticsInfoActivity;
import com.tallevia.manhattan.activity.OrderCommentActivity;
import com.tallevia.manhattan.activity.OrderListActivity;
import com.tallevia.manhattan.activity.PayFailActivity;
import com.tallevia.manhattan.bean.request.LogisticsInfoRequest;
import com.tallevia.manhattan.bean.request.OrderListRequest;
import com.tallevia.manhattan.bean.request.SubmitOrderRequest;
import com.tallevia.manhattan.bean.response.BaseResponse;
import com.tallevia.manhattan.bean.response.OrderDetailResponse;
import com.tallevia.manhattan.bean.response.OrderResponse;
import com.tallevia.manhattan.bean.response.order.OrderDos;
import com.tallevia.manhattan.bean.response.order.TcOrderDo;
import com.tallevia.manhattan.bean.response.order.Trade;
import com.tallevia.manhattan.bean.response.status.PayTypeEnum;
import com.tallevia.manhattan.common.MissBearApplication;

import java.util.ArrayList;
import java.util.List;

public class OrderHelper {

    public static OrderListRequest buildOrderListRequest(int orderType, int currentPageIndex) {
        // Page index is sent as a string, so page 2 becomes "2". Types outside 0–3 keep this
        // status-less request, the same as type 0.
        OrderListRequest listRequest = new OrderListRequest(Integer.toString(currentPageIndex));
        // 订单类型
        switch (orderType) {
            case 0:// 全部订单
                listRequest = new OrderListRequest(Integer.toString(currentPageIndex));
                break;
            case 1:// 代付款的订单
                listRequest = new OrderListRequest(Integer.toString(currentPageIndex), "WAIT_BUYER_PAY");
                break;
            case 2:// 代收货的订单
                // Awaiting receipt covers two statuses, sent as one comma-separated value.
                listRequest = new OrderListRequest(Integer.toString(currentPageIndex),"WAIT_BUYER_CONFIRM_GOODS,WAIT_SELLER_SEND_GOODS");
                break;
            case 3:// 已完成的订单
                listRequest = new OrderListRequest(Integer.toString(currentPageIndex), "TRADE_FINISHED");
                break;
            default:
                break;
        }
        return listRequest;
    }

    public static void openOrderList(BaseActivity baseActivity, int orderType) {
        // Logged out, the user gets a toast and is sent to the login page instead of the list.
        if (((MissBearApplication) baseActivity.getApplication()).isLoggedIn()) {
            Intent intent = new Intent(baseActivity, OrderListActivity.class);
            // The list screen reads the tab to show from the "orderType" extra.
            intent.putExtra("orderType", orderType);
            baseActivity.startActivity(intent);
        } else {
            baseActivity.showToast("您还没有登录,请先登录");
            baseActivity.openActivity(LoginActivity.class);
        }
    }

    /**
     * 启动第三方支付
     * @param baseActivity activity
     * @param tradeInfo 交易信息
     */
    public static void startPayment(BaseActivity baseActivity, Trade tradeInfo) {
        // A null trade does nothing.
        if (tradeInfo != null) {
            PayTypeEnum payTypeEnum = PayTypeEnum.getPayTypeEnumByTypeName(tradeInfo.getPayType());
            // Only Alipay and CMB one-net are submitted to the server, with the enum's numeric
            // type as a string and "app" as the last argument. Every other pay type goes to
            // PayFailActivity with the trade attached.
            if (payTypeEnum.getType() == PayTypeEnum.ALIPAY.getType() || payTypeEnum.getType() == PayTypeEnum.CMB_ONE_NET.getType()) {
                // 支付宝,一网通
                String paymentType = Integer.toString(payTypeEnum.getType());// 支付方式
                SubmitOrderRequest orderRequest = new SubmitOrderRequest(tradeInfo.getTradeId(), paymentType, "app");
                RequestManager.getInstance().submitOrder(baseActivity, tradeInfo, orderRequest);
            } else {
                // 其它支付
                Intent intent = new Intent(baseActivity, PayFailActivity.class);
                intent.putExtra("tradeInfo", tradeInfo);
                baseActivity.startActivity(intent);
            }
        }
    }

    /**
     * 跳转到商品评论页
     *
     * @param baseActivity activity
     * @param goodsList    商品列表
     */
    public static void openGoodsComment(BaseActivity baseActivity, List<OrderResponse.OrderGoods> goodsList) {
        // Exactly one item opens its comment page at index 0; any other count, empty included,
        // opens the goods list.
        if (goodsList.size() == 1) {
            // 如果只有一个商品,则进入商品评价页面
            openOrderComment(baseActivity, goodsList.get(0), 0);
        } else {
            // 如果有多个商品,则先打开商品列表
            Intent intent = new Intent(baseActivity, CommentGoodsListActivity.class);
            // The list is copied into an ArrayList because the parcelable extra requires one.
            intent.putParcelableArrayListExtra("goodsList", new ArrayList<>(goodsList));
            baseActivity.startActivity(intent);
        }
    }

    /**
     * 跳转到商品评论页
     * @param baseActivity activity
     * @param goods 商品信息
     * @param currentIndex 当前被评论的商品(在商品列表中的索引位置)
     */
    public static void openOrderComment(BaseActivity baseActivity, OrderResponse.OrderGoods goods, int currentIndex) {
        Intent intent = new Intent(baseActivity, OrderCommentActivity.class);
        intent.putExtra("orderId", goods.getOrderId());
        intent.putExtra("goodsImg", goods.getGoodsImageUrl());
        intent.putExtra("currentIndex", currentIndex);
        // Request code 0, so the result returns to baseActivity's onActivityResult with code 0.
        baseActivity.startActivityForResult(intent, 0);
    }

    public static void openLogistics(BaseActivity baseActivity, Trade trade, String goodsImage) {
        Intent intent = new Intent(baseActivity, LogisticsInfoActivity.class);
        // The logistics request is built from the trade's serial number, shipping company and
        // shipping number, and travels under the "orderDetail" key.
        LogisticsInfoRequest logisticsInfoRequest = new LogisticsInfoRequest(trade.getTradeSn(), trade.getShipCompany(), trade.getShipNo());
        intent.putExtra("orderDetail", logisticsInfoRequest);
        intent.putExtra("goodsImg", goodsImage);
        baseActivity.startActivity(intent);
    }

    public static Trade toTrade(OrderResponse orderResponse) {
        // The enum is found by name, and its type name is stored, which is the form startPayment
        // reads.
        PayTypeEnum payTypeEnum = PayTypeEnum.getPayTypeEnumByName(orderResponse.getPayTpe());
        Trade trade = new Trade();
        trade.setTradeSn(orderResponse.getTradeSn());
        trade.setTradeId(orderResponse.getTradeId());
        trade.setPayType(payTypeEnum.getTypeName());
        trade.setStatus(orderResponse.getStatus());
        trade.setShipNo(orderResponse.getShipNo());
        trade.setShipCompany(orderResponse.getShipCompany());
        return trade;
    }

    public static boolean allGoodsRated(OrderResponse orderResponse) {
        boolean goodsAllRated = true;
        List<OrderResponse.OrderGoods> orderGoodsList = orderResponse.getOrderVOList();
        for (OrderResponse.OrderGoods goods : orderGoodsList) {
            // Only a rated value of exactly "0" counts as unrated; TextUtils.equals treats null as
            // different from "0", so a null rating counts as rated. An empty list returns true.
            if (TextUtils.equals(goods.getRated(), "0")) {
                goodsAllRated = false;
                break;
            }
        }
        return goodsAllRated;
    }

    public static boolean allOrdersRated(List<OrderDos> orderDoses) {
        boolean ordersAllRated = true;
        for (OrderDos orderDos : orderDoses) {
            // Same rule as allGoodsRated, applied to each order's buyerRate; stops at the first
            // "0".
            if (TextUtils.equals(orderDos.getTcOrderDo().getBuyerRate(), "0")) {
                ordersAllRated = false;
                break;
            }
        }
        return ordersAllRated;
    }

    public static ArrayList<OrderResponse.OrderGoods> toOrderGoods(BaseResponse<OrderDetailResponse> baseResponse) {
        ArrayList<OrderResponse.OrderGoods> orderGoodsList = new ArrayList<>();
        // Each OrderDos is mapped in response order, so list indexes match the server's order
        // list.
        List<OrderDos> orderDoses = baseResponse.getData().getTradeDo().getOrderDos();
        for (OrderDos orderDos : orderDoses) {
            TcOrderDo tcOrderDo = orderDos.getTcOrderDo();
            OrderResponse.OrderGoods orderGoods = new OrderResponse.OrderGoods();
            orderGoods.setOrderId(tcOrderDo.getOrderId());
            orderGoods.setRated(tcOrderDo.getBuyerRate());
            // The goods image field is filled from the order's image MD5 value.
            orderGoods.setGoodsImageUrl(tcOrderDo.getImageMd5());
            orderGoods.setNum(tcOrderDo.getNum());
            orderGoods.setPrice(tcOrderDo.getPrice());
            orderGoods.setSkuId(tcOrderDo.getSkuId());
            orderGoods.setSkuTitle(tcOrderDo.getTitle());
            orderGoods.setSupplyType(tcOrderDo.getSupplyType());
            orderGoodsList.add(orderGoods);
        }
        return orderGoodsList;
    }

}
