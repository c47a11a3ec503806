/*
 * Turns a count of seconds into an hours:minutes:seconds countdown, and turns a millisecond
 * timestamp into date-time text.
 */
package com.tallevia.manhattan.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 倒计时文本 "时:分:秒", 如 3725 为 "01:02:05"; 小于0按0
     */
    public static String formatCountdown(long seconds) {
        long left = Math.max(seconds, 0);
        // Hours are not capped at 24, so 90000 seconds gives 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60);
    }

    /**
     * 毫秒时间戳的日期时间文本, 如 "2017-06-01 08:30:00"
     */
    public static String formatDateTimeSeconds(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
