package com.evvenix.base;

import android.content.Context;
import android.content.res.Resources;

import com.evvenix.yxzg.R;

/**
 * The app-wide helpers, and the application context that GameApplicationContext keeps.
 */
public class AppEngine {

    private static final AppEngine INSTANCE = new AppEngine();

    private final TopicHelper mTopicHelper = new TopicHelper();
    private final UserInfoHelper mUserInfoHelper = new UserInfoHelper();

    private AppEngine() {
    }

    public static AppEngine getInstance() {
        return INSTANCE;
    }

    public Context getApp() {
        return GameApplicationContext.mContext;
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
