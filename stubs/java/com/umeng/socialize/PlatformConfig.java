package com.umeng.socialize;

/**
 * Stand-in for the Umeng social service's platform keys (not rebuilt): no platform SDK is
 * present, so the keys are not used.
 */
public class PlatformConfig {

    public static void setSinaWeibo(String key, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }

    public static void setWeixin(String id, String secret) {
    }
}
