// Stand-in for the TakePhoto library (com.jph.takephoto), written from the app's callers: take or pick a photo, cropped.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /**
     * Takes a photo with the camera and writes it, cropped, to outPutUri (a file Uri).
     */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /**
     * Lets the user pick an image and writes it, cropped, to outPutUri (a file Uri).
     */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /**
     * The host forwards every activity result; only TakePhoto's own are handled.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
