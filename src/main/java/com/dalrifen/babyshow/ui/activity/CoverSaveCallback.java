/*
 * Handles the result of saving an album cover. The progress dialog is dismissed for every code.
 * Code 0 reports analytics, shows the success toast, announces the album update and closes the
 * activity; 200000 and 300000 show failure toasts; any other code does nothing more.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.os.Bundle;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ToastHelper;

/* package */ class CoverSaveCallback implements ServiceCallback {
	final SelectAlbumCoverActivity activity;

	CoverSaveCallback(SelectAlbumCoverActivity selectAlbumCoverActivity) {
		this.activity = selectAlbumCoverActivity;
	}

	@Override
	public void onResult(int responseCode, Bundle resultData) {
		activity.dismissProgressDialog();
		
		switch (responseCode) {
		case 0:
			UmengReporter.reportEvent(380020);
			UmengReporter.reportEventName("album_editCover_over");
			
			ToastHelper.getInstance().show(R.string.update_success);
			AlbumEventDispatcher.notifyAlbumUpdated(activity.album, 2);
			// Only success closes the screen, so the user can try again after a failure.
			activity.finish();
			break;
		case 200000: // Network not well
			ToastHelper.getInstance().show(R.string.update_fail_network);
			break;
		case 300000:
			ToastHelper.getInstance().show(R.string.update_fail_auth);
			break;
		default:
			break;
		}
	}
}
