package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.ui.widget.ListDialog;

import java.util.ArrayList;

class ShowMoreClickListener
	implements android.view.View.OnClickListener
{

	final TimelineAdapter host;
	private final DetailViewHolder holder;

	ShowMoreClickListener(TimelineAdapter timelineadapter, DetailViewHolder detailviewholder)
	{
		super();
		host = timelineadapter;
		holder = detailviewholder;
	}

	/**
	 * Builds the options for the group at holder.getPosition() - 1. The new dialog replaces any earlier one
	 * held in moreOptionsDialog.
	 */
	public void onClick(View view)
	{
		UmengReporter.reportEventName("index_clickMore");
		ArrayList arraylist = host.buildMoreOptions(holder.getPosition() - 1);
		host.moreOptionsDialog = new ListDialog(host.context, arraylist);
		host.moreOptionsDialog.show();
	}
}
