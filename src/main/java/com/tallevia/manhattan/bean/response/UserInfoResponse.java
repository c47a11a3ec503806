/*
 * Read-only summary for the profile page. The three waiting counts are ints that stay 0 if never
 * set. The two attention counts are strings, so they display as-is but must be parsed for
 * arithmetic, for example Integer.parseInt(hotAttentionNum).
 */
package com.tallevia.manhattan.bean.response;

/**
 * 我的页面用户信息
 */
public class UserInfoResponse {
    private String avatar;
    private String nickName;
    private int waitPayCount;// 待付款
    private int waitReceiveCount;// 待收货
    private int waitRateCount;// 待评价
    private String hotAttentionNum;// 关注商品数
    private String informationsAttentionNum;// 关注主题数

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public int getWaitReceiveCount() {
        return waitReceiveCount;
    }

    public int getWaitRateCount() {
        return waitRateCount;
    }

    public String getHotAttentionNum() {
        return hotAttentionNum;
    }

    public String getInformationsAttentionNum() {
        return informationsAttentionNum;
    }
}
