package com.lornedex.dajiabang.event;

import java.io.Serializable;

/**
 * 淘宝开放平台授权成功的事件。Serializable, so it can also travel as an Intent extra.
 */
public class AuthorEvent implements Serializable {

    private String openId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
