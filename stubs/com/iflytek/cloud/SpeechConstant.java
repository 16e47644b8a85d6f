// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves here.
// Written from the app's calls only (HeroSearchVoiceFragment), not from the SDK.
package com.iflytek.cloud;

/**
 * Parameter names for SpeechRecognizer.setParameter.
 */
public class SpeechConstant {
    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    /** "0": results without punctuation, "1": with. */
    public static final String ASR_PTT = "asr_ptt";
}
