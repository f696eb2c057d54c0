/*
 * Holds the two views of a grid photo cell built by createPhotoHolder and finds them by the fixed
 * ids that method assigns: 2 for the image and 1 for the check mark.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalrifen.babyshow.ui.widget.RandomColorView;

public class PhotoViewHolder extends RecyclerView.ViewHolder {
	final AlbumPhotoFragment owner;
	public RandomColorView colorView;
	public ImageView imageView;
	public PhotoViewHolder(AlbumPhotoFragment fragment, View itemView) {
		super(itemView);
		owner = fragment;
		colorView = (RandomColorView)itemView.findViewById(2);
		imageView = (ImageView)itemView.findViewById(1);
	}

}
