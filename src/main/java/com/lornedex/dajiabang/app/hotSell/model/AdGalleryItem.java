/*
 * Holds one ad gallery entry, the item id string num_iid and a picture string, as plain get and
 * set properties.
 */
package com.lornedex.dajiabang.app.hotSell.model;

/**
 * 广告位条目（queryadgallery 的 adGalleryItems / onSaleItems 元素）。
 */
public class AdGalleryItem {

    private String num_iid;
    private String pic;

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
