/*
 * Rebuilds a URL from the input's prefix up to and including the first ".com/", followed by
 * everything after the murl parameter; "&murl=" is tried before "?murl=".
 */
package com.tallevia.manhattan.tools;

/**
 * Extract the real url stored in murl
 */
public class MurlExtractor {

    public static String extractMurlTarget(String url) {
        String modifiedUrl;
        String headString;

        headString = url.substring(0, url.indexOf(".com/") + ".com/".length());
        String ampMurlParam = "&murl=";
        String queryMurlParam = "?murl=";
        if (url.contains(ampMurlParam)) {
            modifiedUrl = url.substring(url.indexOf(ampMurlParam) + ampMurlParam.length(), url.length());
        } else {
            modifiedUrl = url.substring(url.indexOf(queryMurlParam) + queryMurlParam.length(), url.length());
        }
        return headString + modifiedUrl;
    }
}
