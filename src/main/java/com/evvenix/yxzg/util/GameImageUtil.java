package com.evvenix.yxzg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the game's images, which ship as assets (paths such as guide/img/card_1.png).
 */
public class GameImageUtil {

    /**
     * Shows the asset at path when it exists and decodes; otherwise defaultResId, or no image when
     * defaultResId is 0.
     */
    public static void loadLocalImgExist(Context context, ImageView imageView, String path, int defaultResId) {
        if (imageView == null) {
            return;
        }
        Bitmap bitmap = null;
        if (context != null && !TextUtils.isEmpty(path)) {
            InputStream in = null;
            try {
                in = context.getAssets().open(path);
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                bitmap = null; // no such asset
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if (defaultResId != 0) {
            imageView.setImageResource(defaultResId);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
