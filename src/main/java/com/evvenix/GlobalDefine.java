package com.evvenix;

import android.os.Environment;

import com.evvenix.yxzg.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * App-wide constants.
 */
public class GlobalDefine {

    /** Folder on external storage for screenshots and share images. */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/evvenix/images";

    /** Universal-Image-Loader options for user avatars: cached in memory and on disk. */
    public static DisplayImageOptions avatarImageOption = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.zanwei)
            .showImageForEmptyUri(R.drawable.zanwei)
            .showImageOnFail(R.drawable.zanwei)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
