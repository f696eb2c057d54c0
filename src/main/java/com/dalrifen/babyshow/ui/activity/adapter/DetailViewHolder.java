package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

/**
 * Holder for one timeline group. The adapter's click listeners find their group through it.
 */
class DetailViewHolder extends BaseViewHolder
{

	/**
	 * This field hides BaseViewHolder's owner; both hold the same adapter.
	 */
	final TimelineAdapter owner;
	View divider;
	ImageView favoriteButton;
	RelativeLayout headerLayout;
	ImageView likeIcon;
	LinearLayout commentLayout;
	ImageView commentIcon;
	TextView commentCountText;
	ImageView deleteButton;
	TextView likesText;
	TextView moreText;
	TextView nameText;
	TextView photoCountText;
	LinearLayout photosContainer;
	ImageView shareButton;
	ImageView shareIcon;
	TextView timeText;
	
	
	
	public DetailViewHolder(TimelineAdapter timelineadapter, View view)
	{
		super(timelineadapter, view);
		owner = timelineadapter;
		headerLayout = (RelativeLayout)view.findViewById(R.id.header_layout);
		// The view with id comment_nickname_text must be a LinearLayout in the layout, or this
		// cast throws ClassCastException.
		commentLayout = (LinearLayout)view.findViewById(R.id.comment_nickname_text);
		nameText = (TextView)view.findViewById(R.id.user_name_text);
		divider = view.findViewById(R.id.divider_text);
		timeText = (TextView)view.findViewById(R.id.time_text_view);
		likesText = (TextView)view.findViewById(R.id.likes_text_view);
		commentCountText = (TextView)view.findViewById(R.id.comments_count_text_view);
		moreText = (TextView)view.findViewById(R.id.more_text);
		likeIcon = (ImageView)view.findViewById(R.id.photo_LIKE_icon);
		photoCountText = (TextView)view.findViewById(R.id.photo_count_text_view);
		photosContainer = (LinearLayout)view.findViewById(R.id.photo_container);
		shareIcon = (ImageView)view.findViewById(R.id.share_icon);
		commentIcon = (ImageView)view.findViewById(R.id.comment_icon);
		shareButton = (ImageView)view.findViewById(R.id.share_btn);
		favoriteButton = (ImageView)view.findViewById(R.id.favorite_btn);
		deleteButton = (ImageView)view.findViewById(R.id.delete_button);
	}
}
