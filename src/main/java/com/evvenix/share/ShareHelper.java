/*
 * Turns a share outcome into a short toast: success, failure, or cancel. The platform is passed in
 * but does not change the message.
 */
package com.evvenix.share;

import android.app.Activity;

import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.ToastUtil;

/**
 * Tells the user how a share ended.
 */
public class ShareHelper {

    public void onPlatformAction(Activity activity, ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        switch (actionType) {
            case SUCCESS:
                ToastUtil.showToast(activity, "分享成功");
                break;
            case FAILURE:
                ToastUtil.showToast(activity, "分享失败");
                break;
            case CANCEL:
                ToastUtil.showToast(activity, "分享取消");
                break;
            // Any other outcome shows nothing.
            default:
                break;
        }
    }
}
