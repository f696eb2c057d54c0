/*
 * Callback taking the left, top, right and bottom edges after a layout change.
 */
package com.dalrifen.babyshow.ui.widget;

public interface OnLayoutChangedListener {

	public abstract void onLayoutChanged(int left, int top, int right, int bottom);

}
