/*
 * Callback given a ScrollView and its x and y scroll positions.
 */
package com.dalrifen.babyshow.ui.widget;

import android.widget.ScrollView;

public interface OnScrollChangedListener {

	public abstract void onScrollChanged(ScrollView sv, int x, int y);

}
