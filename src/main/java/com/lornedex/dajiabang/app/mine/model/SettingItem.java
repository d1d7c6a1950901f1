/*
 * Pairs two int values, itemName and itemIconResource, with plain accessors; both read 0 until
 * set, and itemName is an int, not text.
 */
package com.lornedex.dajiabang.app.mine.model;

public class SettingItem {

    private int itemName;

    private int itemIconResource;

    public int getItemIconResource() {
        return itemIconResource;
    }

    public void setItemIconResource(int itemIconResource) {
        this.itemIconResource = itemIconResource;
    }

    public int getItemName() {
        return itemName;
    }

    public void setItemName(int itemName) {
        this.itemName = itemName;
    }

}
