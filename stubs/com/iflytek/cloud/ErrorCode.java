// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves here.
// Written from the app's calls only (HeroSearchVoiceFragment), not from the SDK.
package com.iflytek.cloud;

/**
 * Result codes of the speech stand-in.
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was recognized (the dialog was finished with no words). */
    public static final int ERROR_NO_MATCH = 10118;
    /** The engine was used before SpeechUtility.createUtility. */
    public static final int ERROR_ENGINE_INIT_FAIL = 20021;
}
