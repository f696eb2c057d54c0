package com.dalrifen.babyshow.ui.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.ui.activity.PhotoActivity;

class FullScreenClickListener
	implements android.view.View.OnClickListener
{

	final TimelineAdapter host;
	private final DetailViewHolder holder;

	FullScreenClickListener(TimelineAdapter timelineadapter, DetailViewHolder detailviewholder)
	{
		super();
		host = timelineadapter;
		holder = detailviewholder;
	}

	/**
	 * The index into the adapter's photos is holder.getPosition() - 1 minus photoCount. The context must be
	 * an Activity; the result comes back with request code 2.
	 */
	public void onClick(View view)
	{
		UmengReporter.reportEventName("index_fullScreenPhoto");
		Intent intent = new Intent(host.context, PhotoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("photos", host.photos);
		bundle.putInt("index", holder.getPosition() - 1 - host.photoCount);
		intent.putExtras(bundle);
		((Activity)host.context).startActivityForResult(intent, 2);
	}
}
