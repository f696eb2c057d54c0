/*
 * Dialog button handler whose only action is asking PhotoDetailFragment to dismiss its confirm
 * dialog, whichever button was pressed.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

/* package */ class ConfirmDialogListener implements DialogInterface.OnClickListener{
	final PhotoDetailFragment fragment;

	ConfirmDialogListener(PhotoDetailFragment photoDetailFragment) {
		this.fragment = photoDetailFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.dismissConfirmDialog();
	}
}
