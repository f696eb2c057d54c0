/*
 * Shows a text field prefilled from params.title with confirm and cancel buttons. Confirm goes
 * through InputDialogClickListener, which checks the text before passing the click to the shared
 * buttonListener; cancel goes straight to buttonListener. show() focuses the field and dismiss()
 * hides the soft keyboard afterwards.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dalrifen.babyshow.R;

public class InputDialog extends BaseDialog {

	EditText inputEdit;
	private View.OnClickListener clickListener = new InputDialogClickListener(this);

	public InputDialog(Context context, DialogParams params) {
		super(context);
		this.params = params;
		initWindow();
		initViews();
	}

	private final void initWindow() {
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setContentView(R.layout.dialog_input);
	}

	private final void initViews() {
		// No negative message is set here, so cancel only triggers the shared follow-up message.
		this.positiveMessage = this.handler.obtainMessage(
				DialogInterface.BUTTON1, this.params.positiveListener);
		this.positiveButton = (Button) this.window
				.findViewById(R.id.dialog_input_confirm);
		this.positiveButton.setOnClickListener(this.clickListener);

		this.negativeButton = (Button) this.window
				.findViewById(R.id.dialog_input_cancel);
		this.negativeButton.setOnClickListener(this.buttonListener);

		this.inputEdit = (EditText) this.window.findViewById(R.id.input_edit);
		if (!TextUtils.isEmpty(this.params.title)) {
			this.inputEdit.setText(this.params.title);
			// Puts the cursor after the prefilled text; the line limit applies only when text was
			// prefilled.
			this.inputEdit.setSelection(this.params.title.length());
			this.inputEdit.setMaxLines(14);
		}
	}

	private final void hideKeyboard() {
		if (null != this.context) {
			InputMethodManager imm = (InputMethodManager) this.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
		}
	}

	/**
	 * Trimmed, so whitespace-only input counts as empty.
	 */
	public final String getInputText() {
		return this.inputEdit.getText().toString().trim();
	}

	/**
	 * Returns an empty string for a null or empty title, otherwise the trimmed title.
	 */
	public final String getInitialText() {
		return TextUtils.isEmpty(this.params.title) ? ""
				: this.params.title.toString().trim();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		hideKeyboard();
	}

	@Override
	public void show() {
		super.show();
		this.inputEdit.requestFocus();
	}
}
