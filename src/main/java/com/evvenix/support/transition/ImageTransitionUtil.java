package com.evvenix.support.transition;

import android.os.Build;

/**
 * Shared element transitions exist from Android 5.0 (API 21).
 */
public class ImageTransitionUtil {

    public static boolean isTransitionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
