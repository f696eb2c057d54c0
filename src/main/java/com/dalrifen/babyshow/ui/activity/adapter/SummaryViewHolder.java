/*
 * Public RecyclerView holder with no widget fields; it only stores the timeline adapter that
 * created it.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SummaryViewHolder extends RecyclerView.ViewHolder
{

	final TimelineAdapter owner;

	public SummaryViewHolder(TimelineAdapter timelineadapter, View view)
	{
		super(view);
		owner = timelineadapter;
	}
}
