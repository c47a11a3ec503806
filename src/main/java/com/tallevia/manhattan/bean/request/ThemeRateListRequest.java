/*
 * Fetches one page of comments for the content given by contentId and contentMode, with pageNo
 * selecting the page at the annotated endpoint.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 主题点评列表
 */
@HttpRequest(host="http://m.shop.example", path="item/getMoreComments.json")
public class ThemeRateListRequest extends RequestParams {
    private String contentId;
    private String contentMode;
    /**
     * An int, so it is 0 after the no-argument constructor, which also leaves both Strings null.
     */
    private int pageNo;

    public ThemeRateListRequest() {
    }

    /**
     * The argument order is contentId, contentMode, pageNo, and each value is stored unchanged.
     */
    public ThemeRateListRequest(String contentId, String contentMode, int pageNo) {
        this.contentId = contentId;
        this.contentMode = contentMode;
        this.pageNo = pageNo;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentMode() {
        return contentMode;
    }

    public void setContentMode(String contentMode) {
        this.contentMode = contentMode;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
