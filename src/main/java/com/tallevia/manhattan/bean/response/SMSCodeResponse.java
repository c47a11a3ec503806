/*
 * Response type that adds nothing to BaseResponse beyond a public no-argument constructor.
 */
package com.tallevia.manhattan.bean.response;

public class SMSCodeResponse extends BaseResponse {

    public SMSCodeResponse() {
    }

}
