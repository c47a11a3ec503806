/*
 * Request deleting one delivery address, named by the id given to the constructor, which is its
 * only field.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 删除收货地址
 */
@HttpRequest(host="http://m.shop.example", path="my/deleteAddress.json")
public class DeleteAddressRequest extends RequestParams {
    private String addressId;

    public DeleteAddressRequest(String addressId) {
        this.addressId = addressId;
    }
}
