package com.evvenix.support.component.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evvenix.base.GameApplicationContext;

/**
 * Toasts from any thread: a call off the main thread is posted to it.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /** A null context (e.g. no resumed activity) falls back to the application context. */
    private static void show(Context context, final String msg, final int duration) {
        final Context ctx = context != null ? context : GameApplicationContext.mContext;
        if (ctx == null || msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, msg, duration).show();
                }
            });
        }
    }
}
