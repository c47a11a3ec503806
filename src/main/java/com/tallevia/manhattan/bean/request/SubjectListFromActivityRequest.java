/*
 * Request for a page of all special subjects, with the caller choosing both the page number and
 * the page size.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 全部专题
 */
@HttpRequest(host="http://m.shop.example", path="guideline/getAllSpecialSubjects.json")
public class SubjectListFromActivityRequest extends RequestParams {
    private int pageNo;
    private int pageSize;

    public SubjectListFromActivityRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
