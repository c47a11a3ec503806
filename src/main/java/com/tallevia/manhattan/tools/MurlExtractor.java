package com.tallevia.manhattan.tools;

/**
 * Extract the real url stored in murl
 */
public class MurlExtractor {

    public static String extractMurlTarget(String url) {
        String modifiedUrl;
        String headString;

        headString = url.substring(0, url.indexOf(".com/") + ".com/".length());
        String artistMode = "&murl=";
        String shuziMode = "?murl=";
        if (url.contains(artistMode)) {
            modifiedUrl = url.substring(url.indexOf("&murl=") + artistMode.length(), url.length());
        } else {
            modifiedUrl = url.substring(url.indexOf("?murl=") + shuziMode.length(), url.length());
        }
        return headString + modifiedUrl;
    }
}
