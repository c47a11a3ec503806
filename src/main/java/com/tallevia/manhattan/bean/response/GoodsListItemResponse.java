/*
 * Read-only entry in a category goods list. skuId is an int, while the detail model uses strings,
 * so string-keyed code needs String.valueOf(skuId).
 */
package com.tallevia.manhattan.bean.response;

import java.math.BigDecimal;

/**
 * 分类商品列表条目
 */
public class GoodsListItemResponse {
    private int skuId;
    private String skuName;
    private String imageMd5;
    private BigDecimal price;
    private BigDecimal eventPrice;// 活动价，0表示无活动

    public int getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getImageMd5() {
        return imageMd5;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Check the no-event case with compareTo(BigDecimal.ZERO) == 0, not equals, because equals
     * treats 0 and 0.00 as different.
     */
    public BigDecimal getEventPrice() {
        return eventPrice;
    }
}
