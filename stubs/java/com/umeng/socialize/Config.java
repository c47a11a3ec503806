package com.umeng.socialize;

/**
 * Stand-in for the Umeng social service's settings (not rebuilt): holds the value the app sets.
 */
public class Config {
    public static String REDIRECT_URL;
}
