/*
 * Groups four String values, imageUrl, meHeadUrl, sharedUrl and invitationString, into a mutable
 * bean with plain accessors. No format check is made, so any text, empty or null, is stored and
 * returned unchanged.
 */
package com.lornedex.dajiabang.app.mine.model;

public class SharedInvitationInfo {
    private String imageUrl;

    private String meHeadUrl;

    private String sharedUrl;

    private String invitationString;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMeHeadUrl() {
        return meHeadUrl;
    }

    public void setMeHeadUrl(String meHeadUrl) {
        this.meHeadUrl = meHeadUrl;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    public String getInvitationString() {
        return invitationString;
    }

    public void setInvitationString(String invitationString) {
        this.invitationString = invitationString;
    }
}
