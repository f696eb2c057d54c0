/*
 * Per-row cache of the label view, stored as the view tag by TextArrayAdapter so that reused rows
 * skip findViewById.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.widget.TextView;

class TextViewHolder
{

	final TextArrayAdapter owner;
	TextView label;

	TextViewHolder(TextArrayAdapter textarrayadapter)
	{
		super();
		owner = textarrayadapter;
	}
}
