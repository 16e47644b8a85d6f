package com.evvenix.support.component.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evvenix.GlobalDefine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps from views, share thumbnails and image files.
 */
public class AndroidApiUtils {

    private static final int THUMB_MAX_SIDE = 150;

    /**
     * Draws the whole view, at its full measured height (all of a long ScrollView content), into
     * an ARGB_8888 bitmap. The layouts captured draw their own background.
     *
     * @param visibleOnly not read: both callers pass false (the whole view)
     * @return the bitmap, or null when there is nothing to draw
     */
    public static Bitmap getBitmapByView(View view, boolean visibleOnly) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = Math.max(view.getMeasuredHeight(), view.getHeight());
        if (view.getWidth() != width || view.getHeight() != height) {
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A copy scaled down to at most 150 px on its longer side (a share thumbnail). */
    public static Bitmap scaleBimap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) THUMB_MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Saves the bitmap as GlobalDefine.IMAGE_DIR/share_&lt;millis&gt;.png.
     *
     * @return the file's absolute path, or null when there is no bitmap or the write fails
     */
    public static String saveBitmapFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(GlobalDefine.IMAGE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                return null;
            }
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
