// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves here.
// Written from the app's calls only (HeroSearchVoiceFragment), not from the SDK.
package com.iflytek.cloud;

/**
 * Told once whether a recognizer or recognizer dialog could be set up.
 */
public interface InitListener {
    void onInit(int code);
}
