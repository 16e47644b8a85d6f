package com.evvenix.share.interfaces;

/**
 * Receives the outcome of a share on a platform.
 */
public interface PlatformCallBack {

    void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType);
}
