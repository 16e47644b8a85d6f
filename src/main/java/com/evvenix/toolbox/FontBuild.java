/*
 * Builds a SpannableString over a fixed text and colours substrings of it through chained calls.
 * create returns the spannable the builder keeps, so later setFontColor calls still change it.
 */
package com.evvenix.toolbox;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a SpannableString with coloured parts: FontBuild.build(text).setFontColor(color, part).create().
 */
public class FontBuild {

    private final String mText;
    private final SpannableString mSpannable;

    private FontBuild(String text) {
        mText = text;
        mSpannable = new SpannableString(text);
    }

    public static FontBuild build(String text) {
        // A null text becomes an empty string, so mText is never null.
        return new FontBuild(text == null ? "" : text);
    }

    /** Colours every occurrence of part in the text. */
    public FontBuild setFontColor(int color, String part) {
        // Without this check an empty part would match at the same index every time and the loop
        // would never end.
        if (part == null || part.length() == 0) {
            return this;
        }
        int index = mText.indexOf(part);
        while (index >= 0) {
            mSpannable.setSpan(new ForegroundColorSpan(color), index, index + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from the match's end keeps matches from overlapping: part "aa" in
            // "aaa" colours only 0 to 2.
            index = mText.indexOf(part, index + part.length());
        }
        return this;
    }

    public SpannableString create() {
        return mSpannable;
    }
}
