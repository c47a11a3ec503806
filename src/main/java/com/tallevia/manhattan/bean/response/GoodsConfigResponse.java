/*
 * One read-only specification entry for a product, with keyProp as the key and value as its text.
 */
package com.tallevia.manhattan.bean.response;

/**
 * 商品规格参数
 */
public class GoodsConfigResponse {
    private String keyProp;
    private String value;

    public String getKeyProp() {
        return keyProp;
    }

    public String getValue() {
        return value;
    }
}
