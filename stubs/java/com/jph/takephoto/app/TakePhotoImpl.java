// Stand-in for the TakePhoto library (com.jph.takephoto), written from the app's callers.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the camera or the system's picker for an image, crops its centre to the options' size
 * and writes it to the caller's file. The camera is asked for its returned picture (no output
 * file is handed to it, so no file Uri leaves the app).
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_GALLERY = 1002;
    private static final String STATE_OUT_URI = "takephoto_out_uri";
    private static final String STATE_CROP = "takephoto_crop";

    private final Activity mActivity;
    private final TakeResultListener mListener;
    private Uri mOutPutUri;
    private CropOptions mCropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        // The camera gets no EXTRA_OUTPUT, so Android returns only a small thumbnail bitmap in the
        // "data" extra; the library instead has the camera write its full-size picture to a file.
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE, outPutUri, options);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE),
                REQUEST_GALLERY, outPutUri, options);
    }

    private void start(Intent intent, int requestCode, Uri outPutUri, CropOptions options) {
        mOutPutUri = outPutUri;
        mCropOptions = options;
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            mListener.takeFail(null, "没有可用的相机或相册");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOutPutUri = savedInstanceState.getParcelable(STATE_OUT_URI);
            mCropOptions = (CropOptions) savedInstanceState.getSerializable(STATE_CROP);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_OUT_URI, mOutPutUri);
        outState.putSerializable(STATE_CROP, mCropOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            mListener.takeCancel();
            return;
        }
        try {
            Bitmap source;
            if (requestCode == REQUEST_CAPTURE) {
                source = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            } else {
                source = decode(data.getData());
            }
            if (source == null) {
                mListener.takeFail(null, "没有得到图片");
                return;
            }
            File out = new File(mOutPutUri.getPath());
            OutputStream stream = new FileOutputStream(out);
            try {
                crop(source).compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }
            mListener.takeSuccess(TResult.of(TImage.of(out.getPath())));
        } catch (IOException e) {
            mListener.takeFail(null, String.valueOf(e.getMessage()));
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        InputStream in = mActivity.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * The largest centred part with the output's shape, scaled to the output size.
     */
    private Bitmap crop(Bitmap source) {
        // This is always an automatic centre cut with no crop screen, and withOwnCrop is ignored,
        // unlike the library, which lets the user choose the crop area in a crop activity.
        int outX = mCropOptions == null ? 0 : mCropOptions.getOutputX();
        int outY = mCropOptions == null ? 0 : mCropOptions.getOutputY();
        if (outX <= 0 || outY <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (width * outY > height * outX) {
            width = height * outX / outY;
        } else {
            height = width * outY / outX;
        }
        Bitmap part = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        return Bitmap.createScaledBitmap(part, outX, outY, true);
    }
}
