/*
 * Holds global constants in static nested classes: the guide page images and the information
 * category tags.
 */
package com.tallevia.manhattan.common;

import com.tallevia.manhattan.R;

import java.util.Arrays;
import java.util.List;

/**
 * 全局常量
 */
public class AppConstants {

    /**
     * 引导页图片
     */
    public static class GuideImages {
        /**
         * Arrays.asList gives a fixed-size list, so add or remove throws
         * UnsupportedOperationException.
         */
        public static final List<Integer> guideImages = Arrays.asList(
                R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3);
    }

    /**
     * 资讯分类
     */
    public static class InformationApi {
        // Same order as the home pages: Find, WhiteUp (B), Care (X), HeyTech (H).
        public static final List<String> categoryTags = Arrays.asList("发现", "小白UP", "小心机", "Hey科技");
    }
}
