// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves here.
// Written from the app's calls only (HeroSearchVoiceFragment), not from the SDK.
package com.iflytek.cloud;

import android.content.Context;

/**
 * The process-wide speech setup. createUtility must come before the recognizer objects are made.
 */
public class SpeechUtility {
    private static SpeechUtility sUtility;

    private SpeechUtility() {
    }

    /**
     * Keeps one instance. The stand-in has no engine to configure, so params (e.g. "appid=...")
     * are not used.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility();
        return sUtility;
    }

    public static synchronized SpeechUtility getUtility() {
        return sUtility;
    }
}
