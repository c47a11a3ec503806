package com.tallevia.manhattan.bean.response;

/**
 * 登陆返回值
 */

public class LoginResponse extends BaseResponse{
}
