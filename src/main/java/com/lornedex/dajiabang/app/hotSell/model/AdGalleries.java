/*
 * Holds two lists of AdGalleryItem, one for ad gallery entries and one for on-sale entries, set
 * and read through plain accessors; either stays null until set.
 */
package com.lornedex.dajiabang.app.hotSell.model;

import java.util.List;

public class AdGalleries  {
    
    private List<AdGalleryItem> adGalleryItems;
    private List<AdGalleryItem> onSaleItems;

    public List<AdGalleryItem> getAdGalleryItems() {
        return adGalleryItems;
    }

    public void setAdGalleryItems(List<AdGalleryItem> adGalleryItems) {
        this.adGalleryItems = adGalleryItems;
    }

    public List<AdGalleryItem> getOnSaleItems() {
        return onSaleItems;
    }

    public void setOnSaleItems(List<AdGalleryItem> onSaleItems) {
        this.onSaleItems = onSaleItems;
    }
}
