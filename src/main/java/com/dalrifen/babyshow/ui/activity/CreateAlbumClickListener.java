package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.analytics.UmengReporter;

/**
 * In simple UI, opens MoreActionActivity. Otherwise it reports the start event and opens
 * CreatAlbumActivity, whose pages choose the photos for the new album.
 */
class CreateAlbumClickListener implements View.OnClickListener{
	final AlbumGridAdapter adapter;

	CreateAlbumClickListener(AlbumGridAdapter pAdapter) {
		adapter = pAdapter;
	}
	private void openMoreActions() {
		Intent intent = new Intent(adapter.fragment.getActivity(),
				MoreActionActivity.class);
		adapter.fragment.startActivity(intent);
	}

	private void openPreviewAlbum() {
		UmengReporter.reportEvent(380002);
		Intent intent = new Intent();
		intent.setClass(adapter.fragment.getActivity(), CreatAlbumActivity.class);
		adapter.fragment.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.fragment.simpleUi) {
			openMoreActions();
		} else {
			UmengReporter.reportEventName("createAlbum_start");
			openPreviewAlbum();
			// This extra event is sent only in debug mode.
			if (GlobalSettings.isDebugMode()) {
				UmengReporter.reportEventName("newUser_createAlbum_start");
			}
		}
	}
}
