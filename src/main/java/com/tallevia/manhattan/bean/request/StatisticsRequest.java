/*
 * Builds a counting request from an id, a type and a counttype, with TYPE_GOODS and TYPE_THEME as
 * the type codes the class offers.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 数据统计
 */
@HttpRequest(host="http://m.shop.example", path="count/count.json")
public class StatisticsRequest extends RequestParams {
    /**
     * Not final: setTypeGoods and setTypeTheme reassign these static fields, so a change is seen
     * by every later reader in the process, not by one request only.
     */
    public static String TYPE_GOODS = "G";//单品
    public static String TYPE_THEME = "Z";//主题
    private String id;
    private String type;
    private String counttype;
    public StatisticsRequest() {
    }

    /**
     * type is stored as given; nothing limits it to TYPE_GOODS or TYPE_THEME.
     */
    public StatisticsRequest(String id, String type, String counttype) {
        this.id = id;
        this.type = type;
        this.counttype = counttype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCounttype() {
        return counttype;
    }

    public void setCounttype(String counttype) {
        this.counttype = counttype;
    }

    public static String getTypeGoods() {
        return TYPE_GOODS;
    }

    public static void setTypeGoods(String typeGoods) {
        TYPE_GOODS = typeGoods;
    }

    public static String getTypeTheme() {
        return TYPE_THEME;
    }

    public static void setTypeTheme(String typeTheme) {
        TYPE_THEME = typeTheme;
    }
}
