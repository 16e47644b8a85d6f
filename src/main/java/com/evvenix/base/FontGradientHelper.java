package com.evvenix.base;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * Paints a TextView's text with a vertical gradient that starts at its current text colour.
 */
public class FontGradientHelper {

    /**
     * @param style 0 (default): the colour fades to a darker shade towards the bottom of each line;
     *              1: it fades to a lighter shade.
     */
    public static void setFontGradient(TextView textView, int style) {
        int top = textView.getCurrentTextColor();
        int bottom = style == 1 ? shade(top, 1.0f, 0.5f) : shade(top, 0.6f, 0f);
        int lineHeight = Math.max(1, textView.getLineHeight());
        textView.getPaint().setShader(new LinearGradient(0, 0, 0, lineHeight,
                top, bottom, Shader.TileMode.REPEAT));
        textView.invalidate();
    }

    /** Each channel c becomes c * factor + (255 - c) * toWhite. */
    private static int shade(int color, float factor, float toWhite) {
        return Color.argb(Color.alpha(color),
                channel(Color.red(color), factor, toWhite),
                channel(Color.green(color), factor, toWhite),
                channel(Color.blue(color), factor, toWhite));
    }

    private static int channel(int c, float factor, float toWhite) {
        return Math.min(255, (int) (c * factor + (255 - c) * toWhite));
    }
}
