package com.lornedex.dajiabang.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lornedex.dajiabang.base.DajiabangApplication;

/**
 * The system clipboard, through the Application. It remembers the last text the app copied, so
 * the clipboard check on each screen can tell the app's own copies from the user's.
 */
public class ClipboardUtils {

    private static String sLastCopy;

    private static ClipboardManager getManager() {
        return (ClipboardManager) DajiabangApplication.getInstances().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The text on the clipboard, or null when there is none.
     */
    public static CharSequence getText() {
        ClipData clip = getManager().getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        return clip.getItemAt(0).coerceToText(DajiabangApplication.getInstances());
    }

    public static String getLastCopy() {
        return sLastCopy;
    }

    /**
     * copyText("") empties the clipboard.
     */
    public static void copyText(CharSequence text) {
        getManager().setPrimaryClip(ClipData.newPlainText("text", text));
        sLastCopy = text == null ? null : text.toString();
    }
}
