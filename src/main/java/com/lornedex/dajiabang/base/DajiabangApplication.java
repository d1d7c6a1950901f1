package com.lornedex.dajiabang.base;

import android.app.Application;

import com.lornedex.dajiabang.greendb.DaoMaster;
import com.lornedex.dajiabang.greendb.DaoSession;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: reachable from anywhere through getInstances(), and holder of the
 * greenDAO session over the app's database.
 */
public class DajiabangApplication extends Application {

    private static DajiabangApplication sInstance;

    private DaoSession mDaoSession;

    /**
     * Whether the start-up ad has been shown in this run; MainActivity asks for it only while false.
     */
    private boolean isLoadedAd;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "dajiabang.db");
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        // SharedHelper loads the share icons through Universal Image Loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static DajiabangApplication getInstances() {
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public boolean isLoadedAd() {
        return isLoadedAd;
    }

    public void setLoadedAd(boolean loadedAd) {
        isLoadedAd = loadedAd;
    }
}
