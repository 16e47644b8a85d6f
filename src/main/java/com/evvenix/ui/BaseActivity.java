package com.evvenix.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the app's screens: action bar helpers, status bar padding, soft input, and the
 * currently resumed activity.
 */
public class BaseActivity extends FragmentActivity {

    private static Activity sCurrentActivity;

    protected ActionBar mActionBar;

    /** The resumed activity, or null when none of the app's screens is in front. */
    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    /** Hides the action bar when the window has one. */
    public void hiddenAcitonBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /** Shows the action bar with the home-as-up arrow and keeps it in mActionBar. */
    public void setActionBar() {
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.show();
        }
    }

    /** Sets the top padding of the view viewId to the status bar height. */
    public void paddingStateBar(int viewId) {
        View view = findViewById(viewId);
        if (view == null) {
            return;
        }
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Hides the soft keyboard of the focused view, or of the window when nothing has focus. */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        IBinder token = focus != null ? focus.getWindowToken() : getWindow().getDecorView().getWindowToken();
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sCurrentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sCurrentActivity == this) {
            sCurrentActivity = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sCurrentActivity == this) {
            sCurrentActivity = null;
        }
    }
}
