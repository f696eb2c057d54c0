/*
 * Guards the input dialog's confirm button: empty trimmed text puts an error on the field and
 * keeps the dialog open, otherwise the click passes on with the same view so it matches
 * positiveButton.
 */
package com.dalrifen.babyshow.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.dalrifen.babyshow.R;

class InputDialogClickListener implements View.OnClickListener {
	final InputDialog dialog;

	InputDialogClickListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(this.dialog.getInputText())) {
			this.dialog.inputEdit.setError(this.dialog.context
					.getString(R.string.dialog_input_empty_hint));
		} else {
			this.dialog.buttonListener.onClick(v);
		}
	}
}
