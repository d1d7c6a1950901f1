package com.lornedex.dajiabang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornedex.dajiabang.base.DajiabangApplication;
import com.lornedex.dajiabang.net.NetService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Small helpers shared by the screens: text, money, phone numbers, clipboard, bitmaps, keyboard.
 */
public class CommonUtils {

    /**
     * Puts the drawable at the left of the text, padding dp away from it.
     */
    public static void setTextViewDrawable(Context context, TextView textView, @DrawableRes int resId, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding((int) (padding * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    /**
     * The text of an HTML fragment, without its tags.
     */
    public static String delHTMLTag(String html) {
        return html.replaceAll("<[^>]*>", "").trim();
    }

    public static void saveTextToClipboard(Context context, String text) {
        ClipboardUtils.copyText(text);
    }

    /**
     * True for a non-empty run of digits (a phone number, an amount, a count).
     */
    public static boolean isInteger(String text) {
        return text != null && text.matches("\\d+");
    }

    /**
     * "138 0013 8000" -> "13800138000".
     */
    public static String filterSpace(String text) {
        return text.replaceAll("\\s", "");
    }

    public static void closeKeyboard(Activity activity, EditText editText) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * What the view shows now, as a bitmap of its size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap shotScreen(Activity activity) {
        return loadBitmapFromView(activity.getWindow().getDecorView());
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns the file's path, or null
     * when it cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtil.e("CommonUtils", "saveBitmap: " + e.getMessage());
            return null;
        }
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "dajiabang_" + System.currentTimeMillis(), null);
    }

    /**
     * Downloads the images in the background and saves each one to the gallery. null saves nothing.
     */
    public static void saveSharedImages(List<String> urls) {
        if (urls == null) {
            return;
        }
        final List<String> images = new ArrayList<>(urls);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : images) {
                    // Image addresses from the server may leave out the scheme ("//img...").
                    Request request = new Request.Builder().url(url.startsWith("//") ? "https:" + url : url).build();
                    try (Response response = NetService.getOkHttpClient().newCall(request).execute()) {
                        Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                        if (bitmap != null) {
                            saveImageToGallery(DajiabangApplication.getInstances(), bitmap);
                        }
                    } catch (IOException | IllegalArgumentException e) {
                        LogUtil.e("CommonUtils", "saveSharedImages " + url + ": " + e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * Makes the picture square: half the screen wide for type 0 (a two-column grid), the full
     * screen wide otherwise.
     */
    public static void resetViewLayout(Context context, ImageView imageView, int type) {
        int size = DensityUtil.getScreenWidth(context) / (type == 0 ? 2 : 1);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = size;
            params.height = size;
            imageView.setLayoutParams(params);
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * An amount with two decimals, "12.5" -> "12.50"; text that is not a number gives "0.00".
     */
    public static String getDoublePointMoney(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return "0.00";
        }
    }

    /**
     * Hides the middle four digits of a phone number: "13800138000" -> "138****8000".
     */
    public static String maskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * The query parameters of a URL: "https://item.taobao.com/item.htm?id=123" -> {id=123}.
     */
    public static Map<String, Object> convertUrlStringToMap(Context context, String url) {
        Map<String, Object> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }
}
