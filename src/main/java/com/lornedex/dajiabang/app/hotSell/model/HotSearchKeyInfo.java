/*
 * Holds one keyword row: its id, its style code and the keyword text.
 */
package com.lornedex.dajiabang.app.hotSell.model;

/**
 * 搜索关键词，greenDAO 表 HOT_SEARCH_KEY_INFO 的一行（HotSearchKeyInfoDao）。
 * style: 0 搜索历史, 1 服务器热搜词。
 */
public class HotSearchKeyInfo {

    /**
     * Long and Integer rather than primitives, so an unset id or style stays null instead of 0.
     */
    private Long keyId;
    private Integer style;
    private String keyword;

    /**
     * Leaves every field null until the setters run.
     */
    public HotSearchKeyInfo() {
    }

    /**
     * Arguments follow the column order of HotSearchKeyInfoDao: keyId, style, keyword.
     */
    public HotSearchKeyInfo(Long keyId, Integer style, String keyword) {
        this.keyId = keyId;
        this.style = style;
        this.keyword = keyword;
    }

    public Long getKeyId() {
        return keyId;
    }

    public void setKeyId(Long keyId) {
        this.keyId = keyId;
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
