package com.lornedex.dajiabang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes drawn into image views.
 */
public class ZXingUtils {

    /**
     * Draws a black-on-white QR code of content into target; width and height are in dp.
     */
    public static void createQRCode(Context context, ImageView target, String content, int width, int height) {
        float density = context.getResources().getDisplayMetrics().density;
        int widthPx = (int) (width * density + 0.5f);
        int heightPx = (int) (height * density + 0.5f);
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, hints);
            int[] pixels = new int[widthPx * heightPx];
            for (int y = 0; y < heightPx; y++) {
                for (int x = 0; x < widthPx; x++) {
                    pixels[y * widthPx + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, widthPx, heightPx, Bitmap.Config.ARGB_8888);
            target.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            // An empty content has no code; the view keeps what it showed.
            LogUtil.e("ZXingUtils", e.toString());
        }
    }
}
