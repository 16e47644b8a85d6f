/*
 * Keeps boolean flags in the private SharedPreferences file ucm_config, reached through one shared
 * instance. Each call looks up the application context again, so reads return false and writes
 * throw until that context is set.
 */
package com.evvenix.support.lib.ucm;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvenix.base.GameApplicationContext;

/**
 * Config flags kept on the device (SharedPreferences "ucm_config").
 */
public class UcmManager {

    private static final String PREFS = "ucm_config";
    private static final UcmManager INSTANCE = new UcmManager();

    private UcmManager() {
    }

    public static UcmManager getInstance() {
        return INSTANCE;
    }

    /** The stored flag; false when unset or before the application has started. */
    public boolean getBoolConfig(String key) {
        SharedPreferences prefs = prefs();
        // An unset key also yields false, so absent and false look the same.
        return prefs != null && prefs.getBoolean(key, false);
    }

    public void setBoolConfig(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            throw new IllegalStateException("application not started");
        }
        // apply() updates the stored values at once and writes them to disk in the background.
        prefs.edit().putBoolean(key, value).apply();
    }

    private SharedPreferences prefs() {
        Context context = GameApplicationContext.mContext;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
