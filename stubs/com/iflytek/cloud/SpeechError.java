// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves here.
// Written from the app's calls only (HeroSearchVoiceFragment), not from the SDK.
package com.iflytek.cloud;

/**
 * An error code with its description.
 */
public class SpeechError {
    private final int code;
    private final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "(错误码:" + code + ")" : description;
    }
}
