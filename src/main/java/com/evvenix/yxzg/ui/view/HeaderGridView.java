package com.evvenix.yxzg.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The search result grid. It adds no header views of its own: cards start at position 0 unless a
 * fragment hook counts header cells in headerNum.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
