/*
 * Request sending user feedback: the free text plus a type string, both fixed when the object is
 * built.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 意见反馈
 */
@HttpRequest(host="http://m.shop.example", path="my/feedback.json")
public class FeedBackRequest extends RequestParams {
    private String content;
    private String type;

    public FeedBackRequest(String content, String type) {
        this.content = content;
        this.type = type;
    }
}
