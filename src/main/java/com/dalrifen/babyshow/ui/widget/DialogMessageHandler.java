package com.dalrifen.babyshow.ui.widget;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Runs what DialogButtonListener sends: a button message calls the listener in obj with the
 * dialog and the button, and message 0x01 dismisses the dialog in obj.
 */
class DialogMessageHandler extends Handler {
	final BaseDialog dialog;

	DialogMessageHandler(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DialogInterface.BUTTON_POSITIVE:
		case DialogInterface.BUTTON_NEGATIVE:
		case DialogInterface.BUTTON_NEUTRAL:
			// A button bound without a listener only dismisses.
			if (msg.obj != null) {
				((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
			}
			break;
		case 0x01:
			((DialogInterface) msg.obj).dismiss();
			break;
		default:
			break;
		}
	}
}
