/*
 * Closes the adapter's share dialog when its cancel entry is tapped.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

class DismissShareListener implements View.OnClickListener {
	final TimelineAdapter host;

	DismissShareListener(TimelineAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.shareDialog.dismiss();
	}
}
