package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.ui.widget.AnimatedClickListener;

/* package */ class CoverPickerClickListener extends AnimatedClickListener {
	final CoverPickerFragment fragment;
	private final Photo photo;
	private final CoverPickerViewHolder holder;

	CoverPickerClickListener(CoverPickerFragment photoFragment, Photo photo, CoverPickerViewHolder holder) {
		this.fragment = photoFragment;
		this.photo = photo;	// Note: every cell, photo is fixed, but different for each cell.
		this.holder = holder;
	}

	/**
	 * selectionListener is called without a null check, so setSelectionListener must run before
	 * any click. The badge state is updated after the listener.
	 */
	@Override
	public void onClickAnimated(View v) {
		// record photo for delegate
		Bundle extras = new Bundle();
		extras.putParcelable("data_uriimage", photo);
    	
		fragment.selectionListener.onPhotoChosen(extras);
		
    	// update shared views
		fragment.updateSelection(extras, holder.badgeView);
	}
}
