package com.evvenix.share.interfaces;

/**
 * The share platforms and the outcomes of a share.
 */
public class ShareEnum {

    /** In the order the share panel lists them. */
    public enum PlatformType {
        WX_FRIEND, WX_MOMENTS, Q_ZONE, SINA_WEIBO, MORE
    }

    public enum ActionType {
        SUCCESS, FAILURE, CANCEL
    }
}
