// Stand-in for the TakePhoto library (com.jph.takephoto): one image the user took or picked.
package com.jph.takephoto.model;

public class TImage {
    private final String mOriginalPath;

    private TImage(String originalPath) {
        mOriginalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    /**
     * The file of the (cropped) image.
     */
    public String getOriginalPath() {
        return mOriginalPath;
    }
}
