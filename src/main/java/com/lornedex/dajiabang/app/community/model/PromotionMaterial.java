/*
 * Plain data holder for one promotional post: the author's avatar URL and name, the publish time
 * as text, the body and its image URLs. Each field has a getter and a setter so the JSON mapper
 * can fill it.
 */
package com.lornedex.dajiabang.app.community.model;

import java.util.List;

/**
 * 宣传素材（postslist 的 list 元素，fastjson 读取）。
 */
public class PromotionMaterial {

    private String headUrl;
    private String accountName;
    /**
     * Kept as the text received; nothing here parses it.
     */
    private String publishTime;
    private String content;
    /**
     * Left null when the JSON has no image list, so a reader of this getter must allow for null.
     */
    private List<String> imageList;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
