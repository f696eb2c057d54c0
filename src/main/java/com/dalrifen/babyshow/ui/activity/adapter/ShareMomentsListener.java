/*
 * Handles the share-to-moments entry: sets the view mode to 3, reports the click, then starts the
 * sample image load that ShareMomentsLoadingListener completes.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.util.ImageLoaderUtils;
import com.dalrifen.babyshow.report.ReportEvent;
import com.dalrifen.babyshow.report.ReportManager;

class ShareMomentsListener implements View.OnClickListener {
	final TimelineAdapter host;
	private final Photo photo;

	ShareMomentsListener(TimelineAdapter host, Photo photo) {
		this.host = host;
		this.photo = photo;
	}

	@Override
	public void onClick(View v) {
		GlobalSettings.setViewMode(3);
		// Unlike the friend share, the report is sent at click time, so it is recorded even if the
		// image never loads.
		ReportManager.report(host.user.getRemoteId(),
				ReportEvent.INDEX_CLICKSHARE_MOMENTS, null);
		UmengReporter.reportEventName("index_clickShare_moments");
		ImageLoaderUtils.loadImage(photo.getSampleUrl(),
				new ShareMomentsLoadingListener(this));
	}
}
