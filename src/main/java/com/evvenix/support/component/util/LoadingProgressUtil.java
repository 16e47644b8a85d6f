/*
 * Wraps one ProgressDialog per instance, which back and outside touches cannot dismiss. show and
 * hide can be called repeatedly, because each checks whether the dialog is already showing.
 */
package com.evvenix.support.component.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal loading dialog.
 */
public class LoadingProgressUtil {

    private final Context mContext;
    private final ProgressDialog mDialog;

    public LoadingProgressUtil(Context context) {
        mContext = context;
        mDialog = new ProgressDialog(context);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        show("加载中...");
    }

    public void show(String msg) {
        // The message is set before the finishing check, so it changes even when the dialog is not
        // shown.
        mDialog.setMessage(msg);
        // Nothing is shown while the activity is finishing, as its window is going away.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hide() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }
}
