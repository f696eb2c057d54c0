/*
 * Holds a photo cell's image and new-photo mark, taken from the FrameLayout by child index: 0 is
 * the image and 1 is the mark, the order in which the adapter adds them.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalrifen.babyshow.ui.widget.RandomColorView;

public class PhotoListViewHolder extends RecyclerView.ViewHolder {

	final PhotoListAdapter adapter;

	// 相片(preView)
	public RandomColorView photoImage;
	
	// 相片周边
	public ImageView checkMark;

	public PhotoListViewHolder(PhotoListAdapter adapter, View v) {
		super(v);

		this.adapter = adapter;

		FrameLayout fl = (FrameLayout) v;
		photoImage = (RandomColorView) fl.getChildAt(0);
		checkMark = (ImageView) fl.getChildAt(1);
	}
}
