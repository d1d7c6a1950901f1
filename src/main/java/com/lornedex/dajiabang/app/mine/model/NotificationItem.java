/*
 * Holds one notification's title and content strings, which MessageCenterAdapter shows as a row.
 */
package com.lornedex.dajiabang.app.mine.model;

/**
 * 消息中心的一条通知（querymsgnotifications 的 notificationItems 元素）。
 */
public class NotificationItem {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
