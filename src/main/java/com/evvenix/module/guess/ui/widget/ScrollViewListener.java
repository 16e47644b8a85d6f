package com.evvenix.module.guess.ui.widget;

/**
 * Told of every scroll change of an ObservableScrollView.
 */
public interface ScrollViewListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
