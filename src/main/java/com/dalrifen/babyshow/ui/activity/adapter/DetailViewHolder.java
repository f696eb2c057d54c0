/*
 * Holds the widgets of one detailed timeline entry, looked up once in the constructor so that
 * binding code and the click listeners in this package can reach them directly. LikeClickListener,
 * for example, reads likeIcon and shareButton from it. The listeners subtract one from the
 * holder's adapter position to find the entry's group in the adapter's items.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;

class DetailViewHolder extends BaseViewHolder
{

	/**
	 * Hides the superclass field of the same name; the constructor sets both to the same adapter.
	 */
	final TimelineAdapter owner;
	View divider;
	ImageView likeButton;
	RelativeLayout backView;
	ImageView likeIcon;
	LinearLayout commentLayout;
	ImageView detailButton;
	TextView commentCountText;
	ImageView deleteButton;
	TextView likesText;
	TextView moreButton;
	TextView nameText;
	TextView photoCountText;
	LinearLayout photosContainer;
	ImageView shareButton;
	ImageView shareIcon;
	TextView timeText;
	ImageView photoView;
	ImageView selectedMark;
	View selectedCover;
	View photoCommentView;
	TextView monthText;
	TextView dayText;
	TextView descriptionText;
	TextView ageView;
	
	
	
	public DetailViewHolder(TimelineAdapter timelineadapter, View view)
	{
		super(timelineadapter, view);
		owner = timelineadapter;
		// Each lookup is cast to the widget class the layout is expected to hold, so a view of
		// another class throws ClassCastException here, and an id missing from the layout leaves
		// its field null. Field names do not always match their ids (commentLayout reads
		// comment_nickname_text), so check the id before changing a field.
		backView = (RelativeLayout)view.findViewById(R.id.header_layout);
		commentLayout = (LinearLayout)view.findViewById(R.id.comment_nickname_text);
		nameText = (TextView)view.findViewById(R.id.user_name_text);
		divider = view.findViewById(R.id.divider_text);
		timeText = (TextView)view.findViewById(R.id.time_text_view);
		likesText = (TextView)view.findViewById(R.id.likes_text_view);
		commentCountText = (TextView)view.findViewById(R.id.comments_count_text_view);
		moreButton = (TextView)view.findViewById(R.id.more_text);
		likeIcon = (ImageView)view.findViewById(R.id.photo_LIKE_icon);
		photoCountText = (TextView)view.findViewById(R.id.photo_count_text_view);
		photosContainer = (LinearLayout)view.findViewById(R.id.photo_container);
		shareIcon = (ImageView)view.findViewById(R.id.share_icon);
		detailButton = (ImageView)view.findViewById(R.id.comment_icon);
		shareButton = (ImageView)view.findViewById(R.id.share_btn);
		likeButton = (ImageView)view.findViewById(R.id.favorite_btn);
		deleteButton = (ImageView)view.findViewById(R.id.delete_button);
		photoView = (ImageView)view.findViewById(R.id.timeline_photo);
		selectedMark = (ImageView)view.findViewById(R.id.timeline_selected_mark);
		selectedCover = view.findViewById(R.id.timeline_selected_cover);
		photoCommentView = view.findViewById(R.id.timeline_photo_comment);
		monthText = (TextView)view.findViewById(R.id.timeline_month_text);
		dayText = (TextView)view.findViewById(R.id.timeline_day_text);
		descriptionText = (TextView)view.findViewById(R.id.timeline_description_text);
		ageView = (TextView)view.findViewById(R.id.timeline_age_text);
	}
}
