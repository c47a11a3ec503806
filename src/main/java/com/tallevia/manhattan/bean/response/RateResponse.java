/*
 * A list of product ratings. totalItem is a count held apart from tcRates, so its value need not
 * equal tcRates.size().
 */
package com.tallevia.manhattan.bean.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表
 */
public class RateResponse {
    private int totalItem;
    private List<Rate> tcRates;

    public int getTotalItem() {
        return totalItem;
    }

    public List<Rate> getTcRates() {
        return tcRates;
    }

    /**
     * 评价：createdStr 形如 yyyy-MM-dd HH:mm，orderImage 晒单图片
     */
    public static class Rate implements Serializable {
        /**
         * Rate is Serializable, along with its ArrayList of image strings, so GoodsItemResponse
         * can carry these in a parceled list.
         */
        private String createdStr;
        private String memberIdPic;
        private String nickName;
        private String content;
        private ArrayList<String> orderImage;

        public String getCreatedStr() {
            return createdStr;
        }

        public String getMemberIdPic() {
            return memberIdPic;
        }

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public ArrayList<String> getOrderImage() {
            return orderImage;
        }
    }
}
