/*
 * Closes AccountInfoActivity's dialog on click, reading the dialog field at click time, so it must
 * be set by then.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

/* package */ class AccountDialogDismissListener implements View.OnClickListener {
	final AccountInfoActivity activity;

	AccountDialogDismissListener(AccountInfoActivity accountInfoActivity) {
		this.activity = accountInfoActivity;
	}

	@Override
	public void onClick(View view) {
		activity.dialog.dismiss();
	}
}
