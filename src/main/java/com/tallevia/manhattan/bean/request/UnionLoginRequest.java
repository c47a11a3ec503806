/*
 * Carries a third-party login to its annotated endpoint and extends LoginRequest. Values are
 * filled either through the three-argument constructor or through setters, and only openid, token,
 * source, nickname and avatar can be read back.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.annotation.HttpRequest;

/**
 * 第三方登录
 */
@HttpRequest(host="https://m.shop.example", path="member/appUnionLogin.json")
public class UnionLoginRequest extends LoginRequest {
    private String openid;
    private String token;
    private String source;
    private String unionid;
    private String nickname;
    private String realName;
    private String avatar;
    private String province;
    private String city;
    private String sex;

    /**
     * Leaves every field null, so each value must come from a setter before the request is sent.
     */
    public UnionLoginRequest() {
    }

    /**
     * Sets only the three account fields; unionid, the name fields, location and sex stay null
     * unless their setters are called.
     */
    public UnionLoginRequest(String openid, String token, String source) {
        this.openid = openid;
        this.token = token;
        this.source = source;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * unionid, realName, province, city and sex have setters but no getters, so once set they
     * cannot be read back from this object.
     */
    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
