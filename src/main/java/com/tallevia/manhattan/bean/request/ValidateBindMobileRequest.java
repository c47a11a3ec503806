/*
 * Sends a randCode to the annotated endpoint for the mobile-binding check.
 */
package com.tallevia.manhattan.bean.request;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host="https://my.shop.example", path="my/validateMobileBindMsg.json")
public class ValidateBindMobileRequest extends RequestParams {
    /**
     * Package-private rather than private, so classes in this package can read and write it
     * without going through the accessors.
     */
    String randCode;

    public ValidateBindMobileRequest() {
    }

    public ValidateBindMobileRequest(String randCode) {
        this.randCode = randCode;
    }

    public String getRandCode() {
        return randCode;
    }

    public void setRandCode(String randCode) {
        this.randCode = randCode;
    }
}
