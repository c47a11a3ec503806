/*
 * Sub-venue detail: a description, an image string and two HotGoodsResponse lists, yhotVos and
 * nhotVos. The list elements are Parcelable, so they can be handed on to other components.
 */
package com.tallevia.manhattan.bean.response;

import java.util.List;

/**
 * 分会场详情
 */
public class RoomDetailResponse {
    private String eventDetailImages;
    private String description;
    private List<HotGoodsResponse> yhotVos;
    private List<HotGoodsResponse> nhotVos;

    public String getEventDetailImages() {
        return eventDetailImages;
    }

    public String getDescription() {
        return description;
    }

    public List<HotGoodsResponse> getYhotVos() {
        return yhotVos;
    }

    public List<HotGoodsResponse> getNhotVos() {
        return nhotVos;
    }
}
