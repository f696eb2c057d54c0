/*
 * Finishes the given activity when the dialog is cancelled. AbstractGalleryActivity pairs it with
 * CancelClickListener, so the low-storage dialog's button and the back key both close the
 * activity.
 */
package com.dalrifen.babyshow.app;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	final AbstractGalleryActivity activity;

	FinishOnCancelListener(AbstractGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
