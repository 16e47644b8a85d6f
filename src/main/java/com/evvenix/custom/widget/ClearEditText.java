/*
 * An editable text field with a clear icon in its right compound-drawable slot. The icon comes
 * from the layout's right drawable, or a default one, and is sized to one line. Each text or focus
 * change shows it only while the field is focused and non-empty. Releasing a touch over the icon's
 * strip empties the text, which in turn hides the icon.
 */
package com.evvenix.custom.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evvenix.yxzg.R;

/**
 * An EditText that shows a clear icon on its right while it has focus and text; a tap on the
 * icon clears the text.
 */
public class ClearEditText extends EditText {

    /**
     * The icon is kept here between toggles, because the right compound slot itself is null while
     * the icon is hidden.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable, in left, top, right, bottom order.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.ic_delete);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to a square
        // one line high.
        int size = getLineHeight();
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only while the icon is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            float x = event.getX();
            // The icon's strip runs from the total right padding to the plain right padding,
            // measured from the right edge; e.g. width 500, total padding 60 and padding 10 accept
            // x from 440 to 490.
            if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
                // setText goes through onTextChanged, which hides the icon again now that the
                // field is empty.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Called from the superclass constructor too, before mClearDrawable is set. */
    private void updateClearIcon() {
        // This is true during construction; the constructor calls this again once the icon exists.
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        boolean visible = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
