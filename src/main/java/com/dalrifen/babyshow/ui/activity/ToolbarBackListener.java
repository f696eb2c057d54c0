package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/**
 * Default listener of an XActionBarActivity's toolbar back button: acts as the back key.
 */
class ToolbarBackListener implements View.OnClickListener {
	final XActionBarActivity activity;

	ToolbarBackListener(XActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
