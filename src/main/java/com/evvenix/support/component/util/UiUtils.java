/*
 * Converts dp to pixels by screen density, rounding to nearest: 3 dp at density 1.5 gives 4.5,
 * plus 0.5 is 5.0, cast to 5.
 */
package com.evvenix.support.component.util;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class UiUtils {

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
