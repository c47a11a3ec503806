/*
 * Request asking for a verification code to bind a mobile number, carrying only that number.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 绑定手机验证码
 */
@HttpRequest(host="https://my.shop.example", path="my/sendMobileBindMsg.json")
public class SendBindMobileRequest extends RequestParams {
    private String mobile;

    public SendBindMobileRequest(String mobile) {
        this.mobile = mobile;
    }
}
