/*
 * Holds the result of an app version check: version string, download address, two Integer flags
 * and a description text, each reached through a plain getter and setter with no checks.
 */
package com.lornedex.dajiabang.app.main.model;

/**
 * App版本号实体类
 * isForceUpdate;//是否强制升级
 * isHasNewApp;//是否有最新版本
 * verNo;//版本号
 * verUrl;//版本下载地址
 */

public class AppVersion {

    private String verNo;
    private String verUrl;
    /**
     * The flags are boxed Integers, so they are null until set; unboxing a null flag into an int
     * throws NullPointerException.
     */
    private Integer isHasNewApp;
    private Integer isForceUpdate;
    private String desc;

    public String getVerNo() {
        return verNo;
    }

    public void setVerNo(String verNo) {
        this.verNo = verNo;
    }

    public String getVerUrl() {
        return verUrl;
    }

    public void setVerUrl(String verUrl) {
        this.verUrl = verUrl;
    }

    public Integer getIsHasNewApp() {
        return isHasNewApp;
    }

    public void setIsHasNewApp(Integer isHasNewApp) {
        this.isHasNewApp = isHasNewApp;
    }

    public Integer getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(Integer isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
