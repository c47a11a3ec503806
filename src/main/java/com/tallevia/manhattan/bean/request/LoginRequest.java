/*
 * Request for signing in with a user name, password and login type; the no-argument constructor
 * leaves all three null, so only the three-argument form fills them.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 登录
 */
@HttpRequest(host="https://m.shop.example", path="member/appLogin.json")
public class LoginRequest extends RequestParams {
    private String username;
    private String password;
    private String loginType;

    public LoginRequest() {
    }

    public LoginRequest(String username, String password, String loginType) {
        this.username = username;
        this.password = password;
        this.loginType = loginType;
    }
}
