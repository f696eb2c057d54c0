/*
 * Array adapter that shows each emoji's code as text in a news_item_emoji row and reuses rows
 * through a TextViewHolder stored in the view tag.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.bean.Emoji;

public class TextArrayAdapter extends ArrayAdapter<Emoji>
{

	public TextArrayAdapter(Context context, Emoji objects[])
	{
		super(context, R.layout.news_item_emoji, objects);
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{


		TextViewHolder textviewholder;
		// A row is inflated only when no view is offered for reuse; otherwise its cached holder is
		// read from the tag, so every reused row must have been made here.
		if(view == null)
		{
			textviewholder = new TextViewHolder(this);
			view = View.inflate(getContext(), R.layout.news_item_emoji, null);
			textviewholder.label = (TextView)view.findViewById(R.id.emoji_textview);
			view.setTag(textviewholder);
		} else
		{
			textviewholder = (TextViewHolder)view.getTag();
		}
		Emoji textarray = (Emoji)getItem(i);
		
		textviewholder.label.setText(textarray.getCode());
		return view;
	}
}
