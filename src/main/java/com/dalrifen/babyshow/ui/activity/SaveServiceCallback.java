/*
 * Service result handler for CoverPickerFragment: code 0 flags a reload and restarts the photo
 * loader so the grid rebuilds from fresh data, and any other code goes to ErrorHandler with the
 * fragment's activity.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ErrorHandler;

/* package */ class SaveServiceCallback implements ServiceCallback {
	final CoverPickerFragment fragment;

	SaveServiceCallback(CoverPickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int responseCode, Bundle resultData) {
		switch (responseCode) {
		case 0:	// saved successfully
			// reload the album's photos
			fragment.reloadRequested=true;
			fragment.restartLoader();
			break;
		default:
			ErrorHandler.handleErrorCode(fragment.getActivity(), responseCode);
			break;
		}
	}
}
