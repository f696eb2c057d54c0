/*
 * Wraps a RecyclerView row view and keeps a reference to the PhotoFeedAdapter that created it.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AdapterViewHolder extends RecyclerView.ViewHolder
{

	final PhotoFeedAdapter adapter;

	public AdapterViewHolder(PhotoFeedAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
	}
}
