package com.evvenix.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.evvenix.yxzg.R;

/**
 * Holds the application and the app-wide helpers. Set up by GameApplicationContext.onCreate.
 */
public class AppEngine {

    private static final AppEngine INSTANCE = new AppEngine();

    private Application mApp;
    private final TopicHelper mTopicHelper = new TopicHelper();
    private final UserInfoHelper mUserInfoHelper = new UserInfoHelper();

    private AppEngine() {
    }

    public static AppEngine getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        mApp = app;
    }

    public Application getApp() {
        return mApp;
    }

    public TopicHelper getTopicHelper() {
        return mTopicHelper;
    }

    public UserInfoHelper getUserInfoHelper() {
        return mUserInfoHelper;
    }

    /**
     * User facts shown in lists: VIP status and the VIP name colour.
     */
    public static class UserInfoHelper {

        /** A user is a VIP when the server flag is "1". */
        public boolean isVipUser(String is_vip) {
            return "1".equals(is_vip);
        }

        /**
         * The VIP name colour (R.color.vip_name_color). defaultColor is the plain name colour the
         * caller would use otherwise; it is returned when there is no context or no such colour.
         */
        public int getVipNameColor(Context ctx, int defaultColor) {
            if (ctx == null) {
                return defaultColor;
            }
            try {
                return ctx.getResources().getColor(R.color.vip_name_color);
            } catch (Resources.NotFoundException e) {
                return defaultColor;
            }
        }
    }
}
