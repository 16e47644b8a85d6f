// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves here.
// Written from the app's calls only (HeroSearchVoiceFragment), not from the SDK.
package com.iflytek.cloud;

/**
 * One recognition result as JSON text: {"sn":1,"ls":true,"ws":[{"cw":[{"w":"...","sc":0}]}]}.
 */
public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
