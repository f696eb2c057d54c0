/*
 * Opens the notification center from the timeline's message row (group type 3), then stores a
 * badge count of 3 in PhotoGroupManager for the adapter's context.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.data.cache.PhotoGroupManager;
import com.dalrifen.babyshow.ui.activity.NotifyCenterActivity;

class NotifyCenterListener implements View.OnClickListener {
	final TimelineAdapter host;

	NotifyCenterListener(TimelineAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(host.context, NotifyCenterActivity.class);
		host.context.startActivity(intent);
		PhotoGroupManager.getInstance(host.context).setBadgeCount(3);
	}
}
