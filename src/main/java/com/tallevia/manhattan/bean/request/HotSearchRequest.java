package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 热门搜索
 */
@HttpRequest(host="http://m.shop.example", path="item/hotsuggest.json")
public class HotSearchRequest extends RequestParams {
}
