package com.evvenix;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Static wrapper around the analytics session calls.
 */
public class UMengAgent {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
