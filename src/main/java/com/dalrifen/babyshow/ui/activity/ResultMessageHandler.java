/*
 * Handles photo-delete result messages for PhotoDetailFragment. what 1 means success: it reports
 * analytics, shows a toast, dismisses progress and finishes the host activity if one is still
 * attached. what 0 means failure, with the code in arg1: 200000 and 300000 get their own messages,
 * the latter also restarting at WelcomeActivity, and any other code gets a generic message.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.util.ToastHelper;

/* package */ class ResultMessageHandler extends Handler {
	final PhotoDetailFragment fragment;

	ResultMessageHandler(PhotoDetailFragment photoDetailFragment) {
		this.fragment = photoDetailFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // task completed
			UmengReporter.reportEvent(380022);
			
			ToastHelper.getInstance().show(R.string.tip_delete_photo_suc);
			
			// The activity is read and null-checked because the message can arrive after the
			// fragment has detached.
			Activity activity = fragment.getActivity();
			fragment.dismissProgressDialog();
			
			if (activity != null) {
				activity.finish();
			}
			break;
		case 0: // task failed, arg1 holds the error code
			fragment.dismissProgressDialog();
			switch (msg.arg1) {
			case 200000: // Network not well
				ToastHelper.getInstance().show(R.string.error_msg_network);
				break;
			case 300000:
				ToastHelper.getInstance().show(R.string.error_msg_auth);
				// Code 300000 clears the task and restarts at WelcomeActivity. This only happens
				// while the fragment is still attached.
				Activity host = fragment.getActivity();
				if (host == null) {
					break;
				}
				Intent intent = new Intent(host, WelcomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				host.startActivity(intent);
				break;
			default:
				ToastHelper.getInstance().show(R.string.error_msg_other);
				break;
			}
			break;
		default:
			break;
		}
	}
}
