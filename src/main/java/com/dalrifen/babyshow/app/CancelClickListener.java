/*
 * Dialog button handler that calls dialog.cancel(), so the dialog's OnCancelListener runs just as
 * it does for the back key.
 */
package com.dalrifen.babyshow.app;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final AbstractGalleryActivity activity;

	CancelClickListener(AbstractGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
