package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social service's platform names, the ones this app uses.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
