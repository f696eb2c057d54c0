/*
 * Passes each global layout pass of the view tree it is registered on to the owning
 * SoftKeyboardHelper's onLayoutChanged.
 */
package com.dalrifen.babyshow.util;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final SoftKeyboardHelper owner;

	LayoutListener(SoftKeyboardHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		owner.onLayoutChanged();
	}
}
