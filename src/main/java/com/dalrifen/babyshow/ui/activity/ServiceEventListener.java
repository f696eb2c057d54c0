/*
 * Receives service results for AlbumPhotoFragment. Code 0 marks a load as requested and restarts
 * the photo loader; any other code goes to ErrorHandler with the activity.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ErrorHandler;

class ServiceEventListener implements ServiceCallback {
	final AlbumPhotoFragment owner;
	ServiceEventListener(AlbumPhotoFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		switch (resultCode) {
		case 0:
			owner.loadRequested = true;
			owner.reloadPhotos();
			break;
		default:
			ErrorHandler.handleErrorCode(owner.getActivity(), resultCode);
			break;
		}
	}
}
