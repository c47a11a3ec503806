/*
 * Maps one-letter information categories to a description and an Android mipmap image resource id,
 * with a reverse lookup from the letter.
 */
package com.tallevia.manhattan.bean.response.status;

import android.text.TextUtils;

import com.tallevia.manhattan.R;

/*
 * 资讯分类枚举
 */
public enum InformationsTypeEnum {
    /**
     * B, X and A all point at the same mipmap resource, so H is the only category with its own
     * image.
     */
    H("H", "Hey科技", R.mipmap.icon_heykeji),
    B("B", "小白UP", R.mipmap.sports),
    X("X", "小心机", R.mipmap.sports),
    A("A", "ACG", R.mipmap.sports);

    private String type;
    private String description;
    private int imgId;

    InformationsTypeEnum(String type, String description,int imgId) {
        this.type = type;
        this.description = description;
        this.imgId = imgId;
    }

    /**
     * Linear scan with TextUtils.equals. An unmatched or null letter gives null, so callers must
     * check the result before reading imgId.
     */
    public static InformationsTypeEnum getInformationsTypeEnum(String s) {
        for (InformationsTypeEnum ite : values()) {
            if (TextUtils.equals(s, ite.getType())) {
                return ite;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
