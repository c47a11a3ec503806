/*
 * Gathers the registration values mobile, safety, password and moblieCaptcha for the endpoint in
 * the @HttpRequest annotation. They are set together by the four-argument constructor or one at a
 * time through the setters.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 注册
 */
@HttpRequest(host="https://m.shop.example", path="member/appRegister.json")
public class RegisterRequest extends RequestParams {
    private String mobile;
    private String safety;
    /**
     * Kept as a plain String in memory and returned unchanged by getPassword.
     */
    private String password;
    private String moblieCaptcha;
    public RegisterRequest() {
    }

    /**
     * All four arguments are positional Strings of the same type, so swapping two at a call site
     * still compiles.
     */
    public RegisterRequest(String mobile, String safety, String password, String moblieCaptcha) {
        this.mobile = mobile;
        this.safety = safety;
        this.password = password;
        this.moblieCaptcha = moblieCaptcha;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSafety() {
        return safety;
    }

    public void setSafety(String safety) {
        this.safety = safety;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMoblieCaptcha() {
        return moblieCaptcha;
    }

    public void setMoblieCaptcha(String moblieCaptcha) {
        this.moblieCaptcha = moblieCaptcha;
    }
}
