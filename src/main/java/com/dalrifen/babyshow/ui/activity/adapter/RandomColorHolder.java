/*
 * Feed row holder that finds the cell_layout LinearLayout and the randomcolor_view RandomColorView
 * in the row view and keeps them with the adapter.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.widget.RandomColorView;

class RandomColorHolder extends CommentViewHolder
{

	final PhotoFeedAdapter adapter;
	LinearLayout layout;
	RandomColorView colorView;

	public RandomColorHolder(PhotoFeedAdapter adapter2, View v)
	{
		super(adapter2, v);
		adapter = adapter2;
		layout = (LinearLayout) v.findViewById(R.id.cell_layout);
		// The row layout must contain randomcolor_view as a RandomColorView, or this cast fails.
		colorView = (RandomColorView) v.findViewById(R.id.randomcolor_view);

	}
}
