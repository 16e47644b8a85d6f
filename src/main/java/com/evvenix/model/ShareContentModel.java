/*
 * A plain holder for one share's content, filled by the screen being shared and read when the
 * share intent is built. Title, text and url become the message text, and an image path is used
 * before a bitmap.
 */
package com.evvenix.model;

import android.graphics.Bitmap;

/**
 * What one share sends: texts, links, and an image as a file path or a bitmap.
 */
public class ShareContentModel {

    private String title;
    private String text;
    private String titleUrl;
    private String url;
    private String site;
    private String siteUrl;
    private String imagePath;
    /**
     * This is read only when imagePath is empty; the bitmap is then saved as a PNG file so it can
     * be attached as a stream.
     */
    private Bitmap shareBitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }
}
