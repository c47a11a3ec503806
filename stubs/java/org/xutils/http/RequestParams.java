package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils3's RequestParams, written for this app's request beans: the declared
 * fields of a subclass (annotated with @HttpRequest) are the request's parameters; these setters
 * add headers, query parameters, file parts and a timeout. HttpManager sends it.
 */
public class RequestParams {
    final Map<String, String> headers = new LinkedHashMap<>();
    final List<String[]> queryParams = new ArrayList<>();
    final Map<String, File> files = new LinkedHashMap<>();
    int connectTimeout = 15000;
    boolean multipart;

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }
}
