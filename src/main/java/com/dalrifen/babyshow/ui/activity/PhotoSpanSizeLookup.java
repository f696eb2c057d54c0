/*
 * Tells the fragment's three-column GridLayoutManager how wide each adapter position is, using the
 * adapter's view type; photo cells and any unknown type take one column.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.GridLayoutManager;

class PhotoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	final AlbumPhotoFragment owner;
	PhotoSpanSizeLookup(AlbumPhotoFragment fragment) {
		owner = fragment;
	}

	@Override
	public int getSpanSize(int position) {
		// the header item spans all three columns
		switch (owner.adapter.getItemViewType(position)) {
		case 0:
			return 3;
		case 1:
			return 1;

		}
		return 1;
	}

}
