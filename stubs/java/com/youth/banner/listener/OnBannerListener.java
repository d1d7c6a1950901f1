// Stand-in for Banner (youth5201314, 1.4.x): reports a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * @param position index of the tapped entry in the list given to Banner.setImages
     */
    void OnBannerClick(int position);
}
