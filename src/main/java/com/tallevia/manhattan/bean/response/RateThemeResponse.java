/*
 * Holds a list of comments plus two strings, imageMd5 and timeShow. Unlike the Parcelable classes
 * beside it, it cannot be written to a Parcel. The nested Comments class holds one comment's
 * fields as ints, strings, longs and two untyped Object values. Nothing here checks or converts a
 * value: each getter returns what was last set, and a field that was never set stays 0 or null.
 */
package com.tallevia.manhattan.bean.response;

import java.util.List;

public class RateThemeResponse {

    /**
     * Takes imageMd5, then timeShow, then commentsDos. ThemeRateResponse's constructor takes the
     * same three values with the list first, so the argument order differs between the two
     * classes. The list is stored as given, not copied.
     */
    public RateThemeResponse(String imageMd5, String timeShow, List<Comments> commentsDos) {
        super();
        this.imageMd5 = imageMd5;
        this.timeShow = timeShow;
        this.commentsDos = commentsDos;
    }

    /**
     * Leaves all three fields null.
     */
    public RateThemeResponse() {
    }

    private String imageMd5;
    private String timeShow;
    /**
     * Null until set by the three-argument constructor or by the setter.
     */
    private List<Comments> commentsDos;

    public String getImageMd5() {
        return imageMd5;
    }

    public void setImageMd5(String imageMd5) {
        this.imageMd5 = imageMd5;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    public List<Comments> getCommentsDos() {
        return commentsDos;
    }

    public void setCommentsDos(List<Comments> commentsDos) {
        this.commentsDos = commentsDos;
    }

    /**
     * Static nested, so it needs no outer instance. Ids here are int, so a value above 2147483647
     * does not fit, unlike the long ids in ThemeRateResponse.Comments.
     */
    public static class Comments {
        /**
         * Leaves every int and long field at 0 and every reference field null.
         */
        public Comments() {
        }

        private int commentId;
        private int type;
        private int memberId;
        private String nickname;
        /**
         * Typed as Object, so it accepts any value. Code that reads it must check the runtime type
         * before casting, for example to String.
         */
        private Object replyNickname;
        private String contentMode;
        private int contentId;
        /**
         * Also typed as Object, so the same type check is needed before use.
         */
        private Object contentName;
        private int skuId;
        private String contents;
        private int parentCommentId;
        private int topCommentId;
        private String commentIp;
        /**
         * Plain int counters, returned exactly as set; no method here increments them.
         */
        private int totalRaiseNum;
        private int totalUnraiseNum;
        /**
         * A String rather than a boolean, so callers must compare it by value with equals.
         */
        private String isShow;
        /**
         * Kept as long and returned unchanged; this class does no conversion on them.
         */
        private long gmtCreated;
        private long gmtModified;

        /**
         * Sets all 18 fields in declaration order. Several neighbouring arguments share a type,
         * such as the int ids, so two swapped arguments still compile without error.
         */
        public Comments(int commentId, int type, int memberId, String nickname,
                Object replyNickname, String contentMode, int contentId, Object contentName,
                int skuId, String contents, int parentCommentId, int topCommentId,
                String commentIp,
                int totalRaiseNum, int totalUnraiseNum, String isShow, long gmtCreated,
                long gmtModified) {
            super();
            this.commentId = commentId;
            this.type = type;
            this.memberId = memberId;
            this.nickname = nickname;
            this.replyNickname = replyNickname;
            this.contentMode = contentMode;
            this.contentId = contentId;
            this.contentName = contentName;
            this.skuId = skuId;
            this.contents = contents;
            this.parentCommentId = parentCommentId;
            this.topCommentId = topCommentId;
            this.commentIp = commentIp;
            this.totalRaiseNum = totalRaiseNum;
            this.totalUnraiseNum = totalUnraiseNum;
            this.isShow = isShow;
            this.gmtCreated = gmtCreated;
            this.gmtModified = gmtModified;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Returns the raw Object as set; no cast happens here.
         */
        public Object getReplyNickname() {
            return replyNickname;
        }

        public void setReplyNickname(Object replyNickname) {
            this.replyNickname = replyNickname;
        }

        public String getContentMode() {
            return contentMode;
        }

        public void setContentMode(String contentMode) {
            this.contentMode = contentMode;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public Object getContentName() {
            return contentName;
        }

        public void setContentName(Object contentName) {
            this.contentName = contentName;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public int getParentCommentId() {
            return parentCommentId;
        }

        public void setParentCommentId(int parentCommentId) {
            this.parentCommentId = parentCommentId;
        }

        public int getTopCommentId() {
            return topCommentId;
        }

        public void setTopCommentId(int topCommentId) {
            this.topCommentId = topCommentId;
        }

        public String getCommentIp() {
            return commentIp;
        }

        public void setCommentIp(String commentIp) {
            this.commentIp = commentIp;
        }

        public int getTotalRaiseNum() {
            return totalRaiseNum;
        }

        public void setTotalRaiseNum(int totalRaiseNum) {
            this.totalRaiseNum = totalRaiseNum;
        }

        public int getTotalUnraiseNum() {
            return totalUnraiseNum;
        }

        public void setTotalUnraiseNum(int totalUnraiseNum) {
            this.totalUnraiseNum = totalUnraiseNum;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public long getGmtCreated() {
            return gmtCreated;
        }

        public void setGmtCreated(long gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public long getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(long gmtModified) {
            this.gmtModified = gmtModified;
        }
    }

}
