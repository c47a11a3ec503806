/*
 * Empty class with no fields or methods, and it does not extend RequestParams.
 */
package com.tallevia.manhattan.bean.request;

public class BaseRequest {
}
