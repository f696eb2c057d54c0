/*
 * Decides whether an event on a photo page's root layout is consumed: it first closes an open
 * comment panel, and otherwise hides the soft keyboard if it is showing.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Activity;
import android.view.View;

import com.dalrifen.babyshow.ui.widget.ValueProvider;
import com.dalrifen.babyshow.util.SoftKeyboardHelper;

class BackPressHandler implements ValueProvider {
	private final EditViewHolder holder;
	final PhotoPagerAdapter adapter;
	BackPressHandler(PhotoPagerAdapter adapter, EditViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public Boolean getFlag() {
		if (this.holder.contentLayout.getVisibility() == View.VISIBLE) {
			adapter.setCommentsVisible(this.holder, false);
			return true;
		} else {
			SoftKeyboardHelper helper = new SoftKeyboardHelper();
			if (helper.isKeyboardShown((Activity)adapter.context)){
				adapter.toggleKeyboard(this.holder, Boolean.valueOf(false));
				return true;
			} else {
				return false;
			}
		}
	}
}
