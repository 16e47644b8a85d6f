// Stand-in for com.umeng.fb.util.Log of Umeng's feedback SDK, which no registry serves here.
// Written from the app's calls only (DeckEditorTool), not from the SDK.
package com.umeng.fb.util;

/**
 * Error log, passed on to android.util.Log.
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
