/*
 * Orders album holders by adapter position, with null first, so AlbumGridAdapter's sorted holder
 * list has the lowest position at index 0.
 */
package com.dalrifen.babyshow.ui.activity;

import java.util.Comparator;

class PositionComparator implements Comparator<AlbumViewHolder> {
	final AlbumGridAdapter adapter;
	PositionComparator(AlbumGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	@Override
	public int compare(AlbumViewHolder lhs, AlbumViewHolder rhs) {
		return comparePosition(lhs, rhs);
	}

	public int comparePosition(AlbumViewHolder lhs, AlbumViewHolder rhs) {
		if (lhs != null && rhs == null) {
			return 1;
		}

		if (lhs == null && rhs != null) {
			return -1;
		}

		if (lhs == null && rhs == null) {
			return 0;
		}

		// For example, positions 3 and 5 give -2, so the holder at 3 sorts first.
		return lhs.getPosition() - rhs.getPosition();
	}
}
