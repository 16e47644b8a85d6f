package com.evvenix.base;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads colours from the context's theme.
 */
public class ThemeUtil {

    /**
     * The colour the theme attribute attrId points to (a colour value or a colour resource).
     * When the theme lacks the attribute, the theme's primary text colour is used.
     */
    public static int getTextColor(Context context, int attrId) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrId, value, true)) {
            context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return context.getResources().getColorStateList(value.resourceId).getDefaultColor();
    }
}
