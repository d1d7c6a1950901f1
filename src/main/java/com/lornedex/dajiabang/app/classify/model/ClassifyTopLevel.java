/*
 * Plain data holder for one top-level category: picture URL, name, identifier and its list of
 * second-level entries, each read and written through getters and setters that do no validation.
 */
package com.lornedex.dajiabang.app.classify.model;

import java.util.List;

public class ClassifyTopLevel {

    private String pictUrl;
    private String cateName;
    private String bigId;
    /**
     * Child entries. The setter stores the caller's list reference as given, and the field stays
     * null until it is set, so callers should check it before iterating.
     */
    private List<ClassifySecLevel> secCategory;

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

    public String getBigId() {
        return bigId;
    }

    public void setBigId(String bigId) {
        this.bigId = bigId;
    }

    public List<ClassifySecLevel> getSecCategory() {
        return secCategory;
    }

    public void setSecCategory(List<ClassifySecLevel> secCategory) {
        this.secCategory = secCategory;
    }
}
