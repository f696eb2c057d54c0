/*
 * Handles state bundles from the photo detail fragment for PhotoViewActivity. Only action_event 2
 * does anything: it updates the current index and count and, unless GlobalSettings.isEnabled(),
 * the toolbar title.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.app.GlobalSettings;
import com.dalrifen.babyshow.util.AppLog;

class PhotoViewActionListener implements FragmentStateListener {
	final PhotoViewActivity activity;
	PhotoViewActionListener(PhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(Bundle bundle) {
		int action_event = bundle.getInt("action_event");
		AppLog.logInfo("PhotoViewActivity","action_event:"+action_event);
		switch(action_event){
		case 0:
			
			break;
		case 1:
			
			break;
		case 2:
			// A missing key keeps the old index, and a missing count falls back to the index.
			// Example: current_index 4 and count 12 give the title 5/12.
			activity.indexHint = bundle.getInt("current_index", activity.indexHint);
			activity.index = bundle.getInt("count",activity.indexHint);
			if(!GlobalSettings.isEnabled())
			activity.toolbar.setTitle((activity.indexHint+1)+"/"+activity.index);
			break;
		}
	}
}
