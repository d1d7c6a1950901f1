/*
 * Reads an asset fully into memory in 4 KB chunks and decodes it as UTF-8; try-with-resources
 * closes the stream on both paths.
 */
package com.lornedex.dajiabang.utils;

import com.lornedex.dajiabang.base.DajiabangApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * The text of a script in the app's assets, or "" when it cannot be read.
     */
    public static String getJsScriptFromAssets(String fileName) {
        try (InputStream in = DajiabangApplication.getInstances().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 only at end of stream and may fill less than the buffer, so only
            // count bytes are written.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("FileUtils", "read " + fileName + ": " + e.getMessage());
            return "";
        }
    }
}
