package com.evvenix.share.interfaces;

import com.evvenix.model.ShareContentModel;

/**
 * Implemented by a screen that can be shared: supplies the content for the picked platform.
 */
public interface ShareContentListener {

    ShareContentModel getShareContent(ShareEnum.PlatformType platformType);
}
