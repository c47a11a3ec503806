/*
 * Field-less request whose annotation alone fixes the member-info endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host="http://m.shop.example", path="my/member.json")
public class UserInfoRequest extends RequestParams {
}
