/*
 * Holds one team member: account id, name, phone, headUrl, creation time, node count and level.
 */
package com.lornedex.dajiabang.app.mine.model;

/**
 * 团队成员（TeamTreeInfo.nodeItems 的元素）。level 2 为运营商。
 */
public class TeamMemberItem {

    private String accountId;
    private String name;
    private String phone;
    private String headUrl;
    private String createTime;
    /**
     * Primitive int, so a missing count reads 0.
     */
    private int nodeCount;
    /**
     * Primitive int, so a missing level reads 0, never the value 2.
     */
    private int level;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getNodeCount() {
        return nodeCount;
    }

    public void setNodeCount(int nodeCount) {
        this.nodeCount = nodeCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
