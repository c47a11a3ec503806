/*
 * Holds one scrolling entry whose title, content and url are set once in the constructor. Only
 * title and content have getters.
 */
package com.tallevia.manhattan.bean.view;

/**
 * 滚动文字条目：标题、内容、链接
 */
public class ScrollTextBean {
    private String title;
    private String content;
    private String url;

    public ScrollTextBean(String title, String content, String url) {
        this.title = title;
        this.content = content;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
