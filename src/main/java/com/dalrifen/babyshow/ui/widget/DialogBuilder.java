/*
 * Collects dialog settings in a single DialogParams through chained setters, then create() picks a
 * dialog class by number, hands it the params and attaches the shared show and dismiss listeners.
 * The setters must run before create(), since the dialogs read params while they are constructed.
 * The same params object is reused by every create() call, and types 1, 3 and 12 write flags into
 * it that stay set for later calls.
 */
package com.dalrifen.babyshow.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class DialogBuilder {
	Dialog dialog;
	private final Context context;
	private final DialogParams params;
	final Class dialogClass;
	private final DialogInterface.OnShowListener showListener = new DialogShowListener(
			this);
	private final DialogInterface.OnDismissListener dismissListener = new DialogDismissListener(
			this);

	public DialogBuilder(Context context, Class dialogClazz) {
		this.context = context;
		this.dialogClass = dialogClazz;
		this.params = new DialogParams(context);
	}

	/**
	 * Forces the dialog to be not cancelable, overriding setCancelable.
	 */
	private void createSimpleDialog() {
		params.cancelable = false;
		dialog = new LoadingDialog(context, params);
	}

	private void createAlertDialog() {
		dialog = new ConfirmDialog(context, params);
	}

	/**
	 * Setting this flag makes ConfirmDialog use its single-button layout.
	 */
	private void createConfirmDialog() {
		params.canceledOnTouchOutside = true;
		dialog = new ConfirmDialog(context, params);
	}

	private void createSheetDialog() {
		params.cancelable = false;
		dialog = new SimpleLoadingDialog(context, params);
	}

	private void createListDialog() {
		dialog = new ClickableDialog(context, params);
	}

	private void createInputDialog() {
		dialog = new InputDialog(context, params);
	}

	/**
	 * 1 gives a single-button ConfirmDialog, 2 a two-button one, 3 LoadingDialog, 10
	 * ClickableDialog, 11 InputDialog and 12 SimpleLoadingDialog; any other number gives a plain
	 * Dialog that ignores the params.
	 */
	public Dialog create(int dialogType) {
		switch (dialogType) {
		case 1:
			createConfirmDialog();
			break;

		case 2:
			createAlertDialog();
			break;

		case 3:
			createSimpleDialog();
			break;

		case 10:
			createListDialog();
			break;
		case 11:
			createInputDialog();
			break;
		case 12:
			createSheetDialog();
			break;
		default:
			dialog = new Dialog(context);
		}

		dialog.setOnDismissListener(dismissListener);
		dialog.setOnShowListener(showListener);
		return dialog;
	}

	/**
	 * The text goes into negativeText, the field ConfirmDialog reads for its positive button; the
	 * resource is resolved at once.
	 */
	public DialogBuilder setPositiveButton(int buttonRes,
			DialogInterface.OnClickListener listener) {
		this.params.positiveListener = listener;
		this.params.negativeText = this.context.getString(buttonRes);
		return this;
	}

	public DialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		this.params.positiveListener = listener;
		this.params.negativeText = text;
		return this;
	}

	/**
	 * Fills the neutral fields, which ConfirmDialog uses for its negative button.
	 */
	public DialogBuilder setNegativeButton(String text,
			DialogInterface.OnClickListener listener) {
		this.params.neutralListener = listener;
		this.params.neutralText = text;
		return this;
	}

	public DialogBuilder setNegativeButton(int buttonRes,
			DialogInterface.OnClickListener listener) {
		this.params.neutralListener = listener;
		this.params.neutralText = this.context.getString(buttonRes);
		return this;
	}

	public DialogBuilder setCancelListener(
			DialogInterface.OnCancelListener listener) {
		this.params.cancelListener = listener;
		return this;
	}

	public DialogBuilder setContentClickListener(
			View.OnClickListener listener) {
		this.params.buttonClickListener = listener;
		return this;
	}

	/**
	 * InputDialog uses the title as its field's initial text.
	 */
	public DialogBuilder setTitle(String title) {
		this.params.title = title;
		return this;
	}

	public DialogBuilder setMessage(CharSequence msg) {
		this.params.message = msg;
		return this;
	}

	public DialogBuilder setCancelable(boolean cancelable) {
		this.params.cancelable = cancelable;
		return this;
	}

	public DialogBuilder setTitle(int textRes) {
		this.params.title = this.context.getString(textRes);
		return this;
	}

	public DialogBuilder setMessage(int textRes) {
		this.params.message = this.context.getString(textRes);
		return this;
	}
}
