package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 专题列表
 */
@HttpRequest(host="http://m.shop.example", path="guideline/getSpecialSubjects.json")
public class SubjectListRequest extends RequestParams {
}
