/*
 * Holds one account's profile and balance values as a mutable bean with no logic beyond storage
 * and a text dump. Callers either start from the empty or id-only constructor and fill fields
 * through the setters, or pass all twenty values at once to the full constructor. The getters
 * return exactly what was last stored. Every field is a wrapper or a String, so a value not yet
 * supplied reads back as null, and nothing here checks ranges, formats or consistency between
 * fields.
 */
package com.lornedex.dajiabang.app.mine.model;

public class AccountInfo {

    /**
     * Boxed Long, so an account made with the no-argument constructor has a null id rather than 0,
     * and unboxing it to a long before it is set throws a NullPointerException.
     */
    private Long accountId;

    private String realName;

    private String nickName;

    private String telPhone;

    private String sex;

    private String wxNo;

    private String aliNo;

    private String inviteNo;

    /**
     * point, gold and mibi are the three Double amounts; they are stored as given, so null,
     * negative or fractional values pass through unchanged.
     */
    private Double point;

    private Double gold;

    private String superiorWXNo;

    private Double mibi;

    private String headUrl;

    private String homePageUrl;

    /**
     * The Integer fields from here down are stored without any check on which values are allowed,
     * and each stays null until a constructor or setter supplies it.
     */
    private Integer isNeedInviteNo;

    private Integer goldRmbRate;

    private Integer servChargeRate;

    private  Integer level;

    private Integer isAuthed;

    private Integer isBindTaoBao;

    /**
     * 无参构造器
     */

    public AccountInfo(){
        // Only runs Object's constructor, so every field keeps its default of null.
        super();
    }

    /**
     * Sets only the id; the other nineteen fields stay null until their setters are called.
     */
    public AccountInfo(Long accountId) {
        this.accountId = accountId;
    }

    /**
     * Assigns each field from the parameter of the same name, with no copying or checks. Arguments
     * match by position only, and the seven Strings from realName to inviteNo and the six trailing
     * Integers still compile if two are swapped, so call sites must follow this exact order.
     */
    public AccountInfo(Long accountId,
                       String realName,
                       String nickName,
                       String telPhone,
                       String sex,
                       String wxNo,
                       String aliNo,
                       String inviteNo,
                       Double point,
                       Double gold,
                       String superiorWXNo,
                       Double mibi,
                       String headUrl,
                       String homePageUrl,
                       Integer isNeedInviteNo,
                       Integer goldRmbRate,
                       Integer servChargeRate,
                       Integer level,
                       Integer isAuthed,
                       Integer isBindTaoBao) {
        this.accountId = accountId;
        this.realName = realName;
        this.nickName = nickName;
        this.telPhone = telPhone;
        this.sex = sex;
        this.wxNo = wxNo;
        this.aliNo = aliNo;
        this.inviteNo = inviteNo;
        this.point = point;
        this.gold = gold;
        this.superiorWXNo = superiorWXNo;
        this.mibi = mibi;
        this.headUrl = headUrl;
        this.homePageUrl = homePageUrl;
        this.isNeedInviteNo = isNeedInviteNo;
        this.goldRmbRate = goldRmbRate;
        this.servChargeRate = servChargeRate;
        this.level = level;
        this.isAuthed = isAuthed;
        this.isBindTaoBao = isBindTaoBao;

    }

    /**
     * Each accessor reads or replaces its field directly, and a setter accepts null, which then
     * reads back as null.
     */
    public String getSuperiorWXNo() {
        return superiorWXNo;
    }

    public void setSuperiorWXNo(String superiorWXNo) {
        this.superiorWXNo = superiorWXNo;
    }

    public Double getMibi() {
        return mibi;
    }

    public void setMibi(Double mibi) {
        this.mibi = mibi;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getWxNo() {
        return wxNo;
    }

    public void setWxNo(String wxNo) {
        this.wxNo = wxNo;
    }

    public String getAliNo() {
        return aliNo;
    }

    public void setAliNo(String aliNo) {
        this.aliNo = aliNo;
    }

    public String getInviteNo() {
        return inviteNo;
    }

    public void setInviteNo(String inviteNo) {
        this.inviteNo = inviteNo;
    }

    public Double getPoint() {
        return point;
    }

    public void setPoint(Double point) {
        this.point = point;
    }

    public Double getGold() {
        return gold;
    }

    public void setGold(Double gold) {
        this.gold = gold;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Integer getIsNeedInviteNo() {
        return isNeedInviteNo;
    }

    public void setIsNeedInviteNo(Integer isNeedInviteNo) {
        this.isNeedInviteNo = isNeedInviteNo;
    }

    public Integer getGoldRmbRate() {
        return goldRmbRate;
    }

    public void setGoldRmbRate(Integer goldRmbRate) {
        this.goldRmbRate = goldRmbRate;
    }

    public Integer getServChargeRate() {
        return servChargeRate;
    }

    public void setServChargeRate(Integer servChargeRate) {
        this.servChargeRate = servChargeRate;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getIsAuthed() {
        return isAuthed;
    }

    public void setIsAuthed(Integer isAuthed) {
        this.isAuthed = isAuthed;
    }

    public Integer getIsBindTaoBao() {
        return isBindTaoBao;
    }

    public void setIsBindTaoBao(Integer isBindTaoBao) {
        this.isBindTaoBao = isBindTaoBao;
    }

    @Override
    public String toString() {
        // Lists all twenty fields in declaration order, with String fields in single quotes and
        // numbers bare. Nulls print as the word null, so new AccountInfo(7L) gives
        // AccountInfo{accountId=7, realName='null', ... isBindTaoBao=null}, and a missing String
        // looks the same as one holding the text null.
        return "AccountInfo{" +
                "accountId=" + accountId +
                ", realName='" + realName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", telPhone='" + telPhone + '\'' +
                ", sex='" + sex + '\'' +
                ", wxNo='" + wxNo + '\'' +
                ", aliNo='" + aliNo + '\'' +
                ", inviteNo='" + inviteNo + '\'' +
                ", point=" + point +
                ", gold=" + gold +
                ", superiorWXNo='" + superiorWXNo + '\'' +
                ", mibi=" + mibi +
                ", headUrl='" + headUrl + '\'' +
                ", homePageUrl='" + homePageUrl + '\'' +
                ", isNeedInviteNo=" + isNeedInviteNo +
                ", goldRmbRate=" + goldRmbRate +
                ", servChargeRate=" + servChargeRate +
                ", level=" + level +
                ", isAuthed=" + isAuthed +
                ", isBindTaoBao=" + isBindTaoBao +
                '}';
    }
}
