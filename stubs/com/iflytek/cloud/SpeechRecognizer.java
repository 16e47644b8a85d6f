// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves here.
// Written from the app's calls only (HeroSearchVoiceFragment), not from the SDK.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the dictation parameters. The stand-in has no audio engine, so it never listens; the
 * recognizer dialog (com.iflytek.cloud.ui.RecognizerDialog) takes the words instead.
 */
public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<String, String>();

    private SpeechRecognizer() {
    }

    /**
     * Creates a recognizer and reports to listener: SUCCESS once SpeechUtility.createUtility was
     * called, ERROR_ENGINE_INIT_FAIL before that.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(SpeechUtility.getUtility() != null ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
        return recognizer;
    }

    /**
     * Stores the value under key; a null value removes it.
     */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    /**
     * Releases the recognizer; the stand-in holds only its parameters.
     */
    public boolean destroy() {
        params.clear();
        return true;
    }
}
