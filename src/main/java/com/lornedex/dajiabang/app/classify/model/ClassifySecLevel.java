/*
 * Plain data holder for one second-level category entry. It carries a picture URL, a name and an
 * identifier through getters and setters that do no validation, and every field starts null.
 */
package com.lornedex.dajiabang.app.classify.model;

public class ClassifySecLevel {

    private String pictUrl;
    private String cateName;
    private String secId;

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getSecId() {
        return secId;
    }

    public void setSecId(String secId) {
        this.secId = secId;
    }
}
