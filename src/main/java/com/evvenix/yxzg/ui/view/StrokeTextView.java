package com.evvenix.yxzg.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView with outlined text: the text is drawn once as a dark stroke, then normally on top.
 */
public class StrokeTextView extends TextView {
    private static final int STROKE_COLOR = 0xFF1A1A1A;
    private float strokeWidth;

    public StrokeTextView(Context context) {
        super(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(STROKE_COLOR);
            // Same place TextView draws its text: padding plus the vertical gravity offset.
            int boxHeight = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
            int textHeight = layout.getHeight();
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int voffset = 0;
            if (gravity != Gravity.TOP && textHeight < boxHeight) {
                voffset = gravity == Gravity.BOTTOM ? boxHeight - textHeight : (boxHeight - textHeight) / 2;
            }
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + voffset);
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        // The fill: TextView sets the paint colour back to the text colour itself.
        super.onDraw(canvas);
    }
}
