/*
 * Static helpers that open a screen, either by class or from a ready intent, with or without a
 * request code, and close the current screen. The class-based overloads build their intent through
 * intentOf, so extras are added the same way in each.
 */
package com.evvenix.support.component.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens and closes screens.
 */
public class ActivityUtils {

    public static void next(Activity activity, Class<?> cls) {
        // Same as passing a null bundle: the screen opens with no extras.
        next(activity, cls, null);
    }

    /** Opens cls with the bundle (when non-null) as extras. */
    public static void next(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(intentOf(activity, cls, bundle));
    }

    /** As above, for a result with requestCode. */
    public static void next(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(intentOf(activity, cls, bundle), requestCode);
    }

    public static void next(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void next(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** Closes the screen. */
    public static void goBack(Activity activity) {
        activity.finish();
    }

    private static Intent intentOf(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        // A null bundle adds no extras; otherwise all of its entries are added to the intent.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
