/*
 * Handles dialog button clicks by sending a copy of the clicked button's stored message, if any,
 * then always sending a what-0x01 message holding the dialog.
 */
package com.dalrifen.babyshow.ui.widget;

import android.os.Message;
import android.view.View;

class DialogButtonListener implements View.OnClickListener {
	final BaseDialog dialog;

	DialogButtonListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Message m = null;
		if (v == this.dialog.positiveButton && this.dialog.positiveMessage != null) {
			// A copy is sent because sent messages are recycled, which keeps the stored template
			// usable for later clicks.
			m = Message.obtain(this.dialog.positiveMessage);
		} else if (v == this.dialog.negativeButton && this.dialog.negativeMessage != null) {
			m = Message.obtain(this.dialog.negativeMessage);
		}
		if (m != null) {
			m.sendToTarget();
		}
		this.dialog.handler.obtainMessage(0x01, this.dialog).sendToTarget();
	}
}
