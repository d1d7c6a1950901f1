package com.lornedex.dajiabang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image into a small JPEG file for upload: scaled down by powers of two until its
 * longer side is at most MAX_SIDE, then compressed into the app's cache dir.
 */
public class ImageCompressUtils {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Returns the compressed file, or null when the image cannot be read or written.
     */
    public static File getFiles(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = decode(context, uri, options);
            if (bitmap == null) {
                LogUtil.e("ImageCompressUtils", "not an image: " + uri);
                return null;
            }
            File dir = new File(context.getCacheDir(), "compress");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = File.createTempFile("upload_", ".jpg", dir);
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return file;
        } catch (IOException e) {
            LogUtil.e("ImageCompressUtils", e.toString());
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
