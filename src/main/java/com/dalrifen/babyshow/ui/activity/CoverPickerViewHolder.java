/*
 * Holds a photo cell built by CoverPickerFragment.createPhotoHolder. It finds the views by the ids
 * that method assigns, 2 for the image and 1 for the badge, and starts every badge unselected.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.R;
import android.view.View;
import android.widget.ImageView;

import com.dalrifen.babyshow.ui.widget.RandomColorView;

public class CoverPickerViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
	final CoverPickerFragment fragment;
	public RandomColorView colorView;
	public ImageView badgeView;

	public CoverPickerViewHolder(CoverPickerFragment photoFragment, View v) {
	    super(v);
	    this.fragment = photoFragment;
	    
	    colorView = (RandomColorView) v.findViewById(2);
	    badgeView = (ImageView) v.findViewById(1);
	    badgeView.setBackgroundResource(R.drawable.cover_badge_unselected);
	}
}
