/*
 * Pairs attention (follow) result codes with their message strings, and maps a numeric status code
 * back to a constant by scanning the constants in declaration order.
 */
package com.tallevia.manhattan.bean.response.status;

/*
 * 关注结果枚举
 */
public enum AttentionsResultEnum {
    SUCCESS(200, "SUCCESS"),
    ATTENTIONS_SUCCESS(6681, "关注成功"),
    CANCEL_ATTENTIONS_SUCCESS(6682, "取消关注成功"),
    IS_ATTENTIONS(6683, "已关注"),
    NOT_ATTENTIONS(6684, "未关注"),
    SKU_ID_INVALID(50001, "SKU无效"),
    SYSTEM_ERROR(500, "SYSTEM_ERROR"),
    NULL(50001, "TTENTIONS_NULL"),
    ID_NULL(5001, "TTENTIONS_ID_NULL"),
    ATTENTIONS_TYPE_NULL(5001, "TTENTIONS_ATTENTIONS_TYPE_NULL"),
    NICKNAME_NULL(5001, "TTENTIONS_NICKNAME_NULL"),
    STATUS_NULL(5001, "TTENTIONS_STATUS_NULL");

    private String errorCode;
    private int statusCode;

    /**
     * Takes the status code first and the message second, which is the reverse of the field order
     * above.
     */
    private AttentionsResultEnum(int statusCode, String errorCode) {
        this.errorCode = errorCode;
        this.statusCode = statusCode;
    }

    /**
     * Returns the first constant whose status code matches, or null if none does. Because codes
     * repeat, with the declared values 50001 resolves to SKU_ID_INVALID and 5001 to ID_NULL. This
     * means NULL and the later 5001 constants are never returned here.
     */
    public static AttentionsResultEnum getAttentionsResultEnum(int statusCode) {
        for (AttentionsResultEnum are : values()) {
            if (are.getStatusCode() == statusCode) {
                return are;
            }
        }
        return null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
