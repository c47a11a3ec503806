/*
 * Generic envelope around a server reply: T is the type of the data payload, for example
 * BaseResponse<CartInfoResponse> for a cart count.
 */
package com.tallevia.manhattan.bean.response;

/**
 * 响应基类：code 200 成功，msg 提示信息，data 数据
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
