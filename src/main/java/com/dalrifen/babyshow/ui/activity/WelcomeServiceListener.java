package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.service.ServiceCallback;
import com.dalrifen.babyshow.util.ErrorHandler;

/**
 * Result of the friend sync that InviteFragment.startLoading starts: the synced friends are
 * loaded again, or the error view offers a retry.
 */
class WelcomeServiceListener implements ServiceCallback {
	final InviteFragment owner;

	WelcomeServiceListener(InviteFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		owner.loading = false;
		if (owner.getActivity() == null)
			return;
		switch (resultCode) {
		case 0:
			owner.getLoaderManager().restartLoader(1, null, owner.loaderCallbacks);
			break;
		default:
			owner.showError();
			ErrorHandler.handleErrorCode(owner.getActivity(), resultCode);
			break;
		}
	}
}
