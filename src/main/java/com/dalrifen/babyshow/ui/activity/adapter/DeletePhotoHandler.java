/*
 * Applies the outcome of a photo deletion to the timeline on the handler's thread. A message with
 * what 0 is a failure and what 1 is a success; both close the progress dialog and reset the
 * adapter's pending delete position.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.ui.activity.WelcomeActivity;
import com.dalrifen.babyshow.util.ToastHelper;

class DeletePhotoHandler extends Handler {
	final TimelineAdapter host;

	DeletePhotoHandler(TimelineAdapter host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		// delete result
		switch (msg.what) {
		case 0:
			host.pendingDeletePosition = -1;
			host.dismissProgressDialog();
			// On failure, arg1 chooses which toast is shown, and any value other than the two
			// codes below shows the generic delete failure text.
			switch (msg.arg1) {
			case 200000:
				ToastHelper.getInstance().show(
						R.string.delete_photo_not_in_timeline);
				break;
			case 300000:
				ToastHelper.getInstance().show(R.string.token_error);
				Intent intent = new Intent(host.context,
						WelcomeActivity.class);
				// NEW_TASK together with CLEAR_TASK drops the existing task, so after a token
				// error the welcome screen is the only activity left.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				host.context.startActivity(intent);
				break;
			default:
				ToastHelper.getInstance().show(R.string.delete_failed);
				break;
			}
			break;
		case 1:
			UmengReporter.reportEvent(380022);
			ToastHelper.getInstance().show(R.string.delete_ok);
			host.dismissProgressDialog();
			// The row is removed from items at pendingDeletePosition but announced one position
			// later, e.g. index 2 is notified as RecyclerView position 3; the reset to -1 comes
			// after both uses.
			if (host.pendingDeletePosition >= 0) {
				host.items.remove(host.pendingDeletePosition);
			}
			host.recyclerView.getAdapter().notifyItemRemoved(
					host.pendingDeletePosition + 1);
			host.pendingDeletePosition = -1;
			break;
		default:
			break;
		}
	}
}
