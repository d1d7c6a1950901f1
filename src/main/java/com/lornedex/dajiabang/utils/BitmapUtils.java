package com.lornedex.dajiabang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtils {
    /**
     * Content shorter than 22 characters throws. Returns null when the decoded bytes are not an
     * image.
     */
    public static Bitmap createBitmapByBase64Content(String content){
        // skip the 22-character prefix in front of the Base64 data
        byte[] decodedBytes = Base64.decode(content.substring(22), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
