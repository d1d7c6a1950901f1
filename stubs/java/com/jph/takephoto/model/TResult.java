// Stand-in for the TakePhoto library (com.jph.takephoto): what a take or pick gives back.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> mImages = new ArrayList<>();

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.mImages.add(image);
        return result;
    }

    public ArrayList<TImage> getImages() {
        return mImages;
    }
}
