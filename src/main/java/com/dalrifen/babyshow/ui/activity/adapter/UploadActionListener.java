/*
 * Opens UpLoadActivity from a timeline row whose uploads are in progress (status 3), without any
 * analytics report.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.ui.activity.UpLoadActivity;

class UploadActionListener implements View.OnClickListener {
	final TimelineAdapter host;

	UploadActionListener(TimelineAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// launch upload activity
		Intent intent = new Intent(host.context, UpLoadActivity.class);
		host.context.startActivity(intent);
	}
}
