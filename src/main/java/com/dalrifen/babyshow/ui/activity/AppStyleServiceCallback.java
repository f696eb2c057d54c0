/*
 * On response code 0, restarts the app at ConfirmLoginActivity in a fresh task, passing the
 * selected album's remote id and title so that album opens; any other code is ignored.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalrifen.babyshow.service.ServiceCallback;

/**
 * 切换app 样式回调
 */
/* package */ class AppStyleServiceCallback implements ServiceCallback {
	final SetAppStyleActivity activity;

	AppStyleServiceCallback(SetAppStyleActivity setAppStyleActivity) {
		this.activity = setAppStyleActivity;
	}

	@Override
	public void onResult(int responseCode, Bundle resultData) {
		switch (responseCode) {
		case 0: {
			Intent intent = new Intent(activity, ConfirmLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("distribution", 1);
			
			// The receiver must read these exact key strings, "ablumid" and "ablumtitle".
			intent.putExtra("ablumid", activity.remoteAlbumId);	//open the selected album 
			intent.putExtra("ablumtitle", activity.albumTitle);
	
			activity.startActivity(intent);
			activity.finish();
			break;
		}
		default:
			break;
		}
	}
}
