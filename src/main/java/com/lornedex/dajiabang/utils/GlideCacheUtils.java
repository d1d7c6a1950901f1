package com.lornedex.dajiabang.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.lornedex.dajiabang.base.DajiabangApplication;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's image cache, for the settings screen.
 */
public class GlideCacheUtils {
    private static GlideCacheUtils instance;

    public static GlideCacheUtils getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtils();
        }
        return instance;
    }

    private Context getContext() {
        return DajiabangApplication.getInstances().getApplicationContext();
    }

    /**
     * Size of the disk cache as text, e.g. "1.25MB".
     */
    public String getCacheSize() {
        File cacheDir = Glide.getPhotoCacheDir(getContext());
        return formatSize(cacheDir == null ? 0 : getFolderSize(cacheDir));
    }

    /**
     * Empties the memory and disk caches. Glide clears the disk only off the main thread, so this
     * waits for that thread: the size read right after is already the new one.
     */
    public void clearCacheDiskSelf() {
        final Context context = getContext();
        Glide.get(context).clearMemory();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private long getFolderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024d);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024d * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024d * 1024 * 1024));
    }
}
