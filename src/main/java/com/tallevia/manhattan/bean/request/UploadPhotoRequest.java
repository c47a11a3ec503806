/*
 * Wraps the image File to upload as swfupload. The class neither checks that the file exists nor
 * reads it.
 */
package com.tallevia.manhattan.bean.request;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

/**
 * 上传头像
 */
@HttpRequest(host="http://canvas.shop.example", path="image/avatarUpload.json")
public class UploadPhotoRequest extends RequestParams {
    private File swfupload;
    public UploadPhotoRequest() {
    }

    public UploadPhotoRequest(File swfupload) {
        this.swfupload = swfupload;
    }

    public File getSwfupload() {
        return swfupload;
    }

    public void setSwfupload(File swfupload) {
        this.swfupload = swfupload;
    }
}
