/*
 * Splash screen that registers itself as the app's splash class and starts a refresh of topic
 * labels. After a 500 ms delay it opens MainActivity and finishes itself. onDestroy clears the
 * pending navigation so it cannot fire after the activity is gone.
 */
package com.evvenix.yxzg;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.evvenix.UMengAgent;
import com.evvenix.advert.activity.BaseAdvertActivity;
import com.evvenix.base.GameApplicationContext;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.support.component.util.ActivityUtils;

import java.util.HashMap;

public class AppFlashActivity extends BaseAdvertActivity {
    private TopicDao mTopicDao;
    private Handler mFlashHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored in a static on GameApplicationContext before the delayed navigation is posted.
        GameApplicationContext.splashClass = AppFlashActivity.class;
        mTopicDao = new TopicDao(getApplicationContext());
        updateTopicLabelList();
        mFlashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.next(AppFlashActivity.this, MainActivity.class);
                AppFlashActivity.this.finish();
            }
        }, 500);

    }

    private void updateTopicLabelList() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The refresh request asks for labels under the alias topic_category.
        params.put("params[alias]", "topic_category");
        mTopicDao.updateLabelsList(params);
    }

    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        // Below Android 6.0 permissions are granted at install, so the package manager check is
        // enough. From 6.0 on, checkSelfPermission reports the current runtime grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } else {
            result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending 500 ms runnable, so leaving the screen early does not start
        // MainActivity.
        mFlashHandler.removeCallbacksAndMessages(null);
    }

}
