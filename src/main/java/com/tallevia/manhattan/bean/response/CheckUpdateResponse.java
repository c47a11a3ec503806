/*
 * Carries version-update info. Every field, including versioncode and size, is a String, so
 * versions must be parsed to numbers before comparing: as strings, "10" sorts before "9".
 */
package com.tallevia.manhattan.bean.response;

/**
 * 版本更新信息
 */
public class CheckUpdateResponse {
    private String versioncode;
    private String versionname;
    private String size;
    private String updateContent;
    private String updateBackgroundImage;
    private String downloadurl;

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getSize() {
        return size;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateBackgroundImage() {
        return updateBackgroundImage;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}
