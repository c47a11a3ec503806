/*
 * Field-less request; the @HttpRequest annotation alone fixes the account-update endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host="http://my.shop.example", path="my/appUpdateAccountInfo.json")
public class UserDataRequest extends RequestParams {
}
