/*
 * Request asking for a registration code by SMS, carrying the mobile number and a sign string
 * stored exactly as given.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 注册短信验证码
 */
@HttpRequest(host="https://m.shop.example", path="member/sendRegisterCode.json")
public class SendSmsRequest extends RequestParams {
    private String mobile;
    private String sign;

    public SendSmsRequest(String mobile, String sign) {
        this.mobile = mobile;
        this.sign = sign;
    }
}
