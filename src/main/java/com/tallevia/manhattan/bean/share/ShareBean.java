/*
 * Holds one share as a title, text, image address and target address. It is built with the empty
 * constructor and filled through the setters, and every field stays null until its setter is
 * called.
 */
package com.tallevia.manhattan.bean.share;

/**
 * 分享内容：标题、文字、图片地址、跳转地址
 */
public class ShareBean {
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;

    public ShareBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
