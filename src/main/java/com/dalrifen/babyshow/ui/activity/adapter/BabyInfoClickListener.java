/*
 * Handles a tap on a timeline notification by logging an analytics event and then opening the baby
 * account screen from the adapter's context. It uses the adapter reference and nothing else.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.ui.activity.BabyAccountActivity;

class BabyInfoClickListener
	implements android.view.View.OnClickListener
{

	final TimelineAdapter host;

	BabyInfoClickListener(TimelineAdapter timelineadapter)
	{
		super();
		host = timelineadapter;
	}

	public void onClick(View view)
	{
		UmengReporter.reportEventName("index_notification_intoBabyInfo");
		Intent intent = new Intent(host.context, BabyAccountActivity.class);
		host.context.startActivity(intent);
	}
}
