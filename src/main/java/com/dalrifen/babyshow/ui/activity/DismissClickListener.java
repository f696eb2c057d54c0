/*
 * Keeps only a reference to BabyAccountActivity, so actionDialog must already exist when a click
 * arrives or dismiss throws NullPointerException.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * Closes the activity's actionDialog on click.
 */
class DismissClickListener implements View.OnClickListener {
	final BabyAccountActivity activity;
	DismissClickListener(BabyAccountActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.actionDialog.dismiss();
	}
}
