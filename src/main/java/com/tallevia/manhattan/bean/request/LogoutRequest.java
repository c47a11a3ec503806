package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 登出
 */
@HttpRequest(host="http://m.shop.example", path="member/appLogout.json")
public class LogoutRequest extends RequestParams {
}
