/*
 * Groups the logistics info strings, a TradeDo and a flag into one object. It is filled either by
 * the three-argument constructor or by the no-argument constructor plus setters, with nothing
 * copied or validated.
 */
package com.tallevia.manhattan.bean.response;

import com.tallevia.manhattan.bean.response.order.TradeDo;

import java.util.List;

public class OrderDetailResponse {
    private List<String> logisticsInfos;

    private TradeDo tradeDo;
    /**
     * False after the no-argument constructor. Its accessors are getIsFromAppOrder and
     * setIsFromAppOrder rather than isFromAppOrder.
     */
    private boolean isFromAppOrder;

    public OrderDetailResponse() {
    }

    public OrderDetailResponse(List<String> logisticsInfos, TradeDo tradeDo,
                               boolean isFromAppOrder) {
        super();
        this.logisticsInfos = logisticsInfos;
        this.tradeDo = tradeDo;
        this.isFromAppOrder = isFromAppOrder;
    }

    public boolean getIsFromAppOrder() {
        return isFromAppOrder;
    }

    public void setIsFromAppOrder(boolean isFromAppOrder) {
        this.isFromAppOrder = isFromAppOrder;
    }

    public List<String> getLogisticsInfos() {
        return logisticsInfos;
    }

    public void setLogisticsInfos(List<String> logisticsInfos) {
        this.logisticsInfos = logisticsInfos;
    }

    public TradeDo getTradeDo() {
        return tradeDo;
    }

    public void setTradeDo(TradeDo tradeDo) {
        this.tradeDo = tradeDo;
    }

}
