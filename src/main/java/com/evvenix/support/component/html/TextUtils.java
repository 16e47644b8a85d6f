package com.evvenix.support.component.html;

/**
 * Text checks.
 */
public class TextUtils {

    /** True for null or a zero-length text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
