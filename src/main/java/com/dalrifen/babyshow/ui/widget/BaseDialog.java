package com.dalrifen.babyshow.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Base of the app's dialogs. A subclass sets params, fills the window, and binds its buttons to
 * buttonListener together with the message each button sends: the message's what is the
 * DialogInterface button and its obj the DialogInterface.OnClickListener to call. Every button
 * click then dismisses the dialog.
 */
public class BaseDialog extends Dialog {

	protected DialogParams params;
	protected Window window;
	protected Context context;
	protected Handler handler;
	protected Button positiveButton;
	protected Button negativeButton;
	protected Message positiveMessage;
	protected Message negativeMessage;
	protected View.OnClickListener buttonListener = new DialogButtonListener(this);

	public BaseDialog(Context context) {
		super(context);
		this.context = context;
		this.window = getWindow();
		this.handler = new DialogMessageHandler(this);
	}
}
