package com.evvenix.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The Application class: keeps the app context and sets up the image loader.
 */
public class GameApplicationContext extends Application {

    public static Context mContext;
    /** The splash activity class, set by the splash itself. */
    public static Class<?> splashClass;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }
}
