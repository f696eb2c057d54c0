/*
 * Opens UpLoadActivity from a row with uploads waiting (status 2) after reporting an analytics
 * event; the in-progress row uses UploadActionListener, which skips the report.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.ui.activity.UpLoadActivity;

class UploadClickListener implements View.OnClickListener {
	final TimelineAdapter host;

	UploadClickListener(TimelineAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		UmengReporter.reportEventName("index_notification_intoUpload");
		Intent intent = new Intent(host.context, UpLoadActivity.class);
		host.context.startActivity(intent);
	}
}
