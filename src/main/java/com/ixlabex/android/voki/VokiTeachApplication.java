/*
 * The application: keeps itself for getInstance (toasts and paths reach it from anywhere) and sets
 * up the image loader once for the whole process.
 */
package com.ixlabex.android.voki;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class VokiTeachApplication extends Application {
    private static VokiTeachApplication instance;

    public static VokiTeachApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
