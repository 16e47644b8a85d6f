// Stand-in for Umeng's com.umeng.analytics.MobclickAgent. The registry serves the real AAR, but its
// classes fail the JVM's bytecode verifier under Robolectric, so this plain class replaces it.
// Written from the app's calls only (CgroupSimulationActivity, UMengAgent), not from the SDK.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Logs page sessions and events, and keeps the open sessions in memory: onResume opens a session
 * named after the context's class, onPause closes it; onEvent logs the event id.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final List<String> openSessions = new ArrayList<String>();

    public static synchronized void onResume(Context context) {
        String name = context.getClass().getName();
        openSessions.add(name);
        Log.i(TAG, "onResume " + name);
    }

    public static synchronized void onPause(Context context) {
        String name = context.getClass().getName();
        if (openSessions.remove(name)) {
            Log.i(TAG, "onPause " + name);
        } else {
            Log.i(TAG, "onPause " + name + " without a matching onResume");
        }
    }

    public static synchronized void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId + " from " + context.getClass().getName());
    }

    /** Class names of the sessions opened and not yet closed, oldest first (a copy). */
    public static synchronized List<String> getOpenSessions() {
        return Collections.unmodifiableList(new ArrayList<String>(openSessions));
    }
}
