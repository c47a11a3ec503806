/*
 * Builds the request that changes the user's sex, sent as the int field sex.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 修改性别
 */
@HttpRequest(host="http://my.shop.example", path="my/appUpdateSex.json")
public class UpdateSexRequest extends RequestParams {
    private int sex;

    public UpdateSexRequest(int sex) {
        this.sex = sex;
    }
}
