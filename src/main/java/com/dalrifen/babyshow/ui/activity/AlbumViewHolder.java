/*
 * Holds the views of one album tile, looked up once by id so AlbumGridAdapter can bind each tile
 * without repeating the lookups.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.widget.ImageSlideView;

public class AlbumViewHolder extends ViewHolder {
	public ImageView background;
	/**
	 * Avatar row. Each child's tag holds its avatar URL, which bindAlbumViewHolder compares to
	 * decide whether to rebuild the row.
	 */
	public LinearLayout memberAvatars;
	/**
	 * Slideshow that the adapter starts and stops as tiles attach and detach.
	 */
	public ImageSlideView slideView;
	public TextView countText;
	public TextView newCountText;
	public TextView titleText;
	/**
	 * Badge shown for state-1 albums and hidden for state 0.
	 */
	public ImageView stateIcon;
	final AlbumGridAdapter adapter;
	public AlbumViewHolder(AlbumGridAdapter pAdapter, View view) {
		super(view);
		adapter = pAdapter;

		slideView = (ImageSlideView) view.findViewById(R.id.slide_image);
		titleText = (TextView) view.findViewById(R.id.album_item_title);
		countText = (TextView) view.findViewById(R.id.photo_count);
		newCountText = (TextView) view.findViewById(R.id.new_photo_counts);
		stateIcon = (ImageView) view.findViewById(R.id.icn_temp);
		background = (ImageView) view.findViewById(R.id.bg);
		memberAvatars = (LinearLayout) view
				.findViewById(R.id.album_members_avatar);
	}

}
