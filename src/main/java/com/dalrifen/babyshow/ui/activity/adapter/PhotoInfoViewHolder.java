/*
 * Holds the widgets of a photo info row in the timeline, each looked up once by id in the
 * constructor. Field names differ from their layout ids; countText reads date_text_photo_info, for
 * example, so check the id when changing a field.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

class PhotoInfoViewHolder extends BaseViewHolder
{

	/**
	 * Set to the same adapter as the superclass field it hides.
	 */
	final TimelineAdapter owner;
	ImageView iconView;
	ImageView progressBackground;
	TextView countText;
	ImageView statusIcon;
	ImageView actionIcon;
	TextView titleText;
	ImageView progressIcon;

	public PhotoInfoViewHolder(TimelineAdapter timelineadapter, View view)
	{
		super(timelineadapter, view);
		owner = timelineadapter;
		iconView = (ImageView)view.findViewById(R.id.photo_avatar_photo_info);
		statusIcon = (ImageView)view.findViewById(R.id.photo_icon_photo_info);
		titleText = (TextView)view.findViewById(R.id.photo_nickname_photo_info);
		progressBackground = (ImageView)view.findViewById(R.id.photo_cover_photo_info);
		progressIcon = (ImageView)view.findViewById(R.id.photo_icon_play_photo_info);
		countText = (TextView)view.findViewById(R.id.date_text_photo_info);
		actionIcon = (ImageView)view.findViewById(R.id.more_button_photo_info);
	}
}
