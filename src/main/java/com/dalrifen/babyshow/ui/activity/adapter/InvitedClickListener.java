/*
 * Handles a tap on the invitation notification by logging an analytics event and, when the adapter
 * has an album, opening the family member screen with that album under the "album" key.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.ui.activity.FamilyMemberActivity;

class InvitedClickListener
	implements android.view.View.OnClickListener
{

	final TimelineAdapter host;

	InvitedClickListener(TimelineAdapter timelineadapter)
	{
		super();
		host = timelineadapter;
	}

	public void onClick(View view)
	{
		UmengReporter.reportEventName("index_notification_intoInvited");
		// Without an album the tap is still logged, but nothing opens.
		if(host.album != null)
		{
			Intent intent = new Intent(host.context, FamilyMemberActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("album", host.album);
			intent.putExtras(bundle);
			host.context.startActivity(intent);
		}
	}
}
