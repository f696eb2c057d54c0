package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

class PhotoInfoViewHolder extends BaseViewHolder
{

	/**
	 * This field hides BaseViewHolder's owner; both are set to the same adapter.
	 */
	final TimelineAdapter owner;
	ImageView avatarView;
	ImageView coverView;
	TextView dateText;
	ImageView levelIcon;
	ImageView moreView;
	TextView nicknameText;
	ImageView playIcon;

	/**
	 * findViewById returns null for any id missing from the inflated layout, so each field depends
	 * on the item layout.
	 */
	public PhotoInfoViewHolder(TimelineAdapter timelineadapter, View view)
	{
		super(timelineadapter, view);
		owner = timelineadapter;
		avatarView = (ImageView)view.findViewById(R.id.photo_avatar_photo_info);
		levelIcon = (ImageView)view.findViewById(R.id.photo_icon_photo_info);
		nicknameText = (TextView)view.findViewById(R.id.photo_nickname_photo_info);
		coverView = (ImageView)view.findViewById(R.id.photo_cover_photo_info);
		playIcon = (ImageView)view.findViewById(R.id.photo_icon_play_photo_info);
		dateText = (TextView)view.findViewById(R.id.date_text_photo_info);
		moreView = (ImageView)view.findViewById(R.id.more_button_photo_info);
	}
}
