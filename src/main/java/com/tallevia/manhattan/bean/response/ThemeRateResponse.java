/*
 * Holds a list of comments plus the imageMd5 and timeShow strings, with no Parcel support. Its
 * nested Comments class has the same field names as RateThemeResponse.Comments. It stores the ids
 * as long and replyNickname and contentName as String, so one class's objects cannot stand in for
 * the other's without conversion. Values are stored and returned exactly as given, with no checks.
 */
package com.tallevia.manhattan.bean.response;

import java.util.List;

public class ThemeRateResponse {

    /**
     * Takes the list first, then imageMd5 and timeShow; RateThemeResponse's constructor puts the
     * list last.
     */
    public ThemeRateResponse(List<Comments> commentsDos, String imageMd5, String timeShow) {
        super();
        this.commentsDos = commentsDos;
        this.imageMd5 = imageMd5;
        this.timeShow = timeShow;
    }

    /**
     * Leaves all three fields null.
     */
    public ThemeRateResponse() {
    }

    private List<Comments> commentsDos;
    private String imageMd5;
    private String timeShow;

    public List<Comments> getCommentsDos() {
        return commentsDos;
    }

    public void setCommentsDos(List<Comments> commentsDos) {
        this.commentsDos = commentsDos;
    }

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

    /**
     * Declares no constructor, so only the implicit no-argument one exists and the fields are
     * filled through the setters. Until set, ids and counts are 0 and strings are null.
     */
    public static class Comments {
        /**
         * Ids are long here, so values above the int limit of 2147483647 still fit.
         */
        private long commentId;
        /**
         * type is an int, unlike the long ids around it.
         */
        private int type;
        private long memberId;
        private String nickname;
        /**
         * A String rather than an Object, so no runtime type check is needed before using it.
         */
        private String replyNickname;
        private String contentMode;
        private long contentId;
        private String contentName;
        private long skuId;
        private String contents;
        private long parentCommentId;
        private long topCommentId;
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
         * Kept as long and returned unchanged; nothing here converts them.
         */
        private long gmtCreated;
        private long gmtModified;

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getMemberId() {
            return memberId;
        }

        public void setMemberId(long memberId) {
            this.memberId = memberId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getReplyNickname() {
            return replyNickname;
        }

        public void setReplyNickname(String replyNickname) {
            this.replyNickname = replyNickname;
        }

        public String getContentMode() {
            return contentMode;
        }

        public void setContentMode(String contentMode) {
            this.contentMode = contentMode;
        }

        public long getContentId() {
            return contentId;
        }

        public void setContentId(long contentId) {
            this.contentId = contentId;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public long getSkuId() {
            return skuId;
        }

        public void setSkuId(long skuId) {
            this.skuId = skuId;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public long getParentCommentId() {
            return parentCommentId;
        }

        public void setParentCommentId(long parentCommentId) {
            this.parentCommentId = parentCommentId;
        }

        public long getTopCommentId() {
            return topCommentId;
        }

        public void setTopCommentId(long topCommentId) {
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
