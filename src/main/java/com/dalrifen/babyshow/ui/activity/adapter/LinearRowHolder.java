/*
 * Feed row holder that builds on CommentViewHolder, keeps the adapter and looks up the cell_layout
 * LinearLayout in the row view.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.dalrifen.babyshow.R;

class LinearRowHolder extends CommentViewHolder
{

	final PhotoFeedAdapter adapter;
	LinearLayout layout;

	public LinearRowHolder(PhotoFeedAdapter adapter2, View v)
	{
		super(adapter2, v);
		adapter = adapter2;
		layout = (LinearLayout) v.findViewById(R.id.cell_layout);

	}
}
