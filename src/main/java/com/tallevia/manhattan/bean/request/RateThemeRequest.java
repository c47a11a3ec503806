/*
 * Carries a new comment: conCentId and contentMode describe its target, and commentContent is the
 * text posted to the annotated endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 主题点评
 */
@HttpRequest(host="http://m.shop.example", path="item/createComment.json")
public class RateThemeRequest extends RequestParams {
    private String conCentId;
    private String contentMode;
    private String commentContent;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public RateThemeRequest() {
    }

    /**
     * All three values are plain Strings stored unchanged; nothing here trims commentContent or
     * checks it for empty text.
     */
    public RateThemeRequest(String conCentId, String contentMode, String commentContent) {
        this.conCentId = conCentId;
        this.contentMode = contentMode;
        this.commentContent = commentContent;
    }

    public String getConCentId() {
        return conCentId;
    }

    public void setConCentId(String conCentId) {
        this.conCentId = conCentId;
    }

    public String getContentMode() {
        return contentMode;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }
}
