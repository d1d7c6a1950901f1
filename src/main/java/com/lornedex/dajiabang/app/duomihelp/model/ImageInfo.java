/*
 * Data holder for one task image with a thumbnail URL and a full image URL, each with a getter and
 * a setter.
 */
package com.lornedex.dajiabang.app.duomihelp.model;

import java.io.Serializable;

/**
 * 任务图片（offertaskdetail 的 imageInfoList 元素）。Serializable，随 OfferTaskDetail 作为 Intent extra 传递。
 */
public class ImageInfo implements Serializable {

    private String thumbUrl;
    private String imageUrl;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
