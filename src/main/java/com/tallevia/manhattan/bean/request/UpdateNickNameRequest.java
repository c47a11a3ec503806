/*
 * Builds the request that changes the user's nickname, sending nickName to the annotated endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 修改昵称
 */
@HttpRequest(host="http://my.shop.example", path="my/appUpdateNickName.json")
public class UpdateNickNameRequest extends RequestParams {
    private String nickName;

    public UpdateNickNameRequest(String nickName) {
        this.nickName = nickName;
    }
}
