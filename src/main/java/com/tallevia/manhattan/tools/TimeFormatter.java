/*
 * Formats timestamps given as decimal millisecond text, either as date and time or as a date only,
 * in the device's time zone.
 */
package com.tallevia.manhattan.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 资讯发布时间文本, 参数为毫秒时间戳的十进制文本
 */
public class TimeFormatter {

    /**
     * 如 "2017-06-01 08:30"
     */
    public static String formatTime(String millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * 如 "2017-06-01"
     */
    public static String formatDate(String millis) {
        return format("yyyy-MM-dd", millis);
    }

    private static String format(String pattern, String millis) {
        // Long.parseLong throws NumberFormatException for null or non-numeric text; a new
        // SimpleDateFormat is made on each call, so no formatter instance is shared between calls.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }
}
