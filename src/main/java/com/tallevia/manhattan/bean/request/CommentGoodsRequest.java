/*
 * Request for posting a goods review; the constructor stores the score as given without checking
 * it, so keeping it within range is left to the caller.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 商品晒单评价: the order line, the text and the star score (1 to 5); photos go as file parts.
 */
@HttpRequest(host="http://my.shop.example", path="my/appCommentGoods.json")
public class CommentGoodsRequest extends RequestParams {
    private String orderId;
    private String content;
    private int score;

    public CommentGoodsRequest(String orderId, String content, int score) {
        this.orderId = orderId;
        this.content = content;
        this.score = score;
    }
}
