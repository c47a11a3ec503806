/*
 * Read-only profile after an update. sex is an int and stays 0 if never set, which is also one of
 * its real values.
 */
package com.tallevia.manhattan.bean.response;

/**
 * 用户资料：sex 1男 0女
 */
public class UpdateUserInfoResponse {
    private String avatar;
    private String nickName;
    private String mobile;
    private int sex;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }
}
