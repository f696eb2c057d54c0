/*
 * Fills the alert layout from a DialogParams: title, message or custom area, an optional tip line,
 * and either one action button or a confirm and cancel pair. Each button gets a handler message
 * carrying its listener plus the shared buttonListener, which sends a copy of that message on
 * click. The constructor must set params before the init calls, and initWindow must run first
 * because the others look up views in the content it sets.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

public class ConfirmDialog extends BaseDialog {

	public ConfirmDialog(Context context, DialogParams params) {
		super(context);
		this.params = params;
		initWindow();
		initMessage();
		initButtons();
	}

	private void initButtons() {
		// This flag picks the single-button layout; when both texts are set only negativeText is
		// used, and neutralText is used only when negativeText is null.
		if (this.params.canceledOnTouchOutside) {
			this.window.findViewById(R.id.dialog_action_small).setVisibility(
					View.VISIBLE);
			this.window.findViewById(R.id.dialog_bottom_large).setVisibility(
					View.GONE);

			// negativeText holds the text DialogBuilder.setPositiveButton stores, so it labels the
			// positive button.
			CharSequence text = this.params.negativeText;
			if (text != null) {
				this.positiveMessage = this.handler.obtainMessage(
						DialogInterface.BUTTON1, this.params.positiveListener);

				this.positiveButton = (Button) this.window
						.findViewById(R.id.dialog_action);
				this.positiveButton.setText(text);
				this.positiveButton.setOnClickListener(this.buttonListener);
			} else if ((text = this.params.neutralText) != null) {
				this.negativeMessage = this.handler.obtainMessage(
						DialogInterface.BUTTON2, this.params.neutralListener);
				this.negativeButton = (Button) this.window
						.findViewById(R.id.dialog_action);
				this.negativeButton.setText(text);
				this.negativeButton.setOnClickListener(this.buttonListener);
			}
		} else {
			this.window.findViewById(R.id.dialog_action_small).setVisibility(
					View.GONE);
			this.window.findViewById(R.id.dialog_bottom_large).setVisibility(
					View.VISIBLE);

			// In the two-button layout each button is wired on its own; a null text leaves that
			// button with its layout label and no listener set here.
			CharSequence text = this.params.negativeText;
			if (text != null) {
				this.positiveMessage = this.handler.obtainMessage(
						DialogInterface.BUTTON1, this.params.positiveListener);

				this.positiveButton = (Button) this.window
						.findViewById(R.id.dialog_confirm);
				this.positiveButton.setText(text);
				this.positiveButton.setOnClickListener(this.buttonListener);
			}

			text = this.params.neutralText;
			if (text != null) {
				this.negativeMessage = this.handler.obtainMessage(
						DialogInterface.BUTTON2, this.params.neutralListener);
				this.negativeButton = (Button) this.window
						.findViewById(R.id.dialog_cancel);
				this.negativeButton.setText(text);
				this.negativeButton.setOnClickListener(this.buttonListener);
			}
		}

		if (null != this.params.cancelListener) {
			setOnCancelListener(this.params.cancelListener);
		}
	}

	private final void initMessage() {
		CharSequence title = this.params.title;
		if (null != title) {
			TextView dialogTitle = (TextView) this.window
					.findViewById(R.id.dialog_title);
			dialogTitle.setText(title);
		} else {
			this.window.findViewById(R.id.dialog_header).setVisibility(
					View.GONE);
		}

		CharSequence text = this.params.message;
		// A null, empty or whitespace-only message hides the message view and shows the custom
		// area instead.
		if (null != text && !text.toString().trim().equals("")) {
			TextView dialogMessage = (TextView) this.window
					.findViewById(R.id.dialog_message);
			dialogMessage.setText(text);
			// The content listener is attached only when a message is shown.
			if (null != this.params.buttonClickListener) {
				dialogMessage.setOnClickListener(this.params.buttonClickListener);
			}
		} else {
			this.window.findViewById(R.id.dialog_message).setVisibility(View.GONE);
			this.window.findViewById(R.id.dialog_custom).setVisibility(View.VISIBLE);
		}

		text = this.params.positiveText;
		if (text != null) {
			TextView dialogTip = (TextView) this.window.findViewById(R.id.dialog_tip);
			dialogTip.setVisibility(View.VISIBLE);
			dialogTip.setText(text);
		}

		setCancelable(this.params.cancelable);
	}

	public final void initWindow() {
		// requestFeature must come before setContentView or the framework throws; the transparent
		// background lets the layout's own shape show.
		this.window.requestFeature(Window.FEATURE_NO_TITLE);
		this.window.setBackgroundDrawableResource(android.R.color.transparent);
		this.window.setContentView(R.layout.dialog_alert);
	}
}
