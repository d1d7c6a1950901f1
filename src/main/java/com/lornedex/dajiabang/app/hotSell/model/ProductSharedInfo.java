/*
 * Carries a product's share data between screens as a Parcelable: price strings, title, links,
 * share text and two image lists. writeToParcel and the Parcel constructor handle the fields in
 * one fixed order, and CREATOR lets the system rebuild the object from an Intent or Bundle. The
 * image-info list travels as a serialized ArrayList and the save-image list as a string list;
 * either may be null.
 */
package com.lornedex.dajiabang.app.hotSell.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分享信息：创建分享页和分享卡片之间传递（Intent extra "shared_data" / Bundle "shareInfo"）。
 */
public class ProductSharedInfo implements Parcelable {

    private String tk_price;
    private String title;
    private String reserve_price;
    private String zk_final_price;
    private String coupon_money;
    /**
     * click_url and item_url have setters but no getters here; their values are only carried
     * through the parcel.
     */
    private String click_url;
    private String item_url;
    private String volume;
    private String amoyPassword;// 淘口令
    private String shareUrl;
    private String sharedContent;
    /**
     * Sent through the parcel as one Serializable value rather than as parcelables.
     */
    private List<ProductSharedImageInfo> small_images;
    /**
     * Plain strings, written with writeStringList.
     */
    private List<String> saveImages;

    public ProductSharedInfo() {
    }

    public String getTk_price() {
        return tk_price;
    }

    public void setTk_price(String tk_price) {
        this.tk_price = tk_price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getAmoyPassword() {
        return amoyPassword;
    }

    public void setAmoyPassword(String amoyPassword) {
        this.amoyPassword = amoyPassword;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSharedContent() {
        return sharedContent;
    }

    public void setSharedContent(String sharedContent) {
        this.sharedContent = sharedContent;
    }

    public List<ProductSharedImageInfo> getSmall_images() {
        return small_images;
    }

    public void setSmall_images(List<ProductSharedImageInfo> small_images) {
        this.small_images = small_images;
    }

    public List<String> getSaveImages() {
        return saveImages;
    }

    public void setSaveImages(List<String> saveImages) {
        this.saveImages = saveImages;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor exactly; a field added in
        // one place only would shift every later value.
        dest.writeString(this.tk_price);
        dest.writeString(this.title);
        dest.writeString(this.reserve_price);
        dest.writeString(this.zk_final_price);
        dest.writeString(this.coupon_money);
        dest.writeString(this.click_url);
        dest.writeString(this.item_url);
        dest.writeString(this.volume);
        dest.writeString(this.amoyPassword);
        dest.writeString(this.shareUrl);
        dest.writeString(this.sharedContent);
        // ProductSharedImageInfo is Serializable; a null list stays null on the other side.
        dest.writeSerializable(this.small_images == null ? null : new ArrayList<>(this.small_images));
        // writeStringList records a null list as length -1, which createStringArrayList turns back
        // into null.
        dest.writeStringList(this.saveImages);
    }

    /**
     * Unchecked because readSerializable returns a bare Serializable that is cast back to the list
     * type.
     */
    @SuppressWarnings("unchecked")
    protected ProductSharedInfo(Parcel in) {
        this.tk_price = in.readString();
        this.title = in.readString();
        this.reserve_price = in.readString();
        this.zk_final_price = in.readString();
        this.coupon_money = in.readString();
        this.click_url = in.readString();
        this.item_url = in.readString();
        this.volume = in.readString();
        this.amoyPassword = in.readString();
        this.shareUrl = in.readString();
        this.sharedContent = in.readString();
        // Deserialization gives a new list, not the sender's instance.
        this.small_images = (List<ProductSharedImageInfo>) in.readSerializable();
        this.saveImages = in.createStringArrayList();
    }

    /**
     * Parcelable requires this static CREATOR; the system calls it to rebuild the object from the
     * parcel.
     */
    public static final Creator<ProductSharedInfo> CREATOR = new Creator<ProductSharedInfo>() {
        @Override
        public ProductSharedInfo createFromParcel(Parcel source) {
            return new ProductSharedInfo(source);
        }

        @Override
        public ProductSharedInfo[] newArray(int size) {
            // Used when an array of these is read from a parcel; the slots start as null.
            return new ProductSharedInfo[size];
        }
    };
}
