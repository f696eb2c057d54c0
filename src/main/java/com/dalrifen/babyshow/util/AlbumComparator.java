package com.dalrifen.babyshow.util;

import com.dalrifen.babyshow.model.Album;

import java.util.Comparator;

/**
 * Orders the album list: the album with the latest added photo first, then the newest created.
 */
public class AlbumComparator implements Comparator<Album> {

	@Override
	public int compare(Album lhs, Album rhs) {
		if (lhs.getNewAddTime() != rhs.getNewAddTime()) {
			return lhs.getNewAddTime() > rhs.getNewAddTime() ? -1 : 1;
		}
		if (lhs.getCreatedDate() != rhs.getCreatedDate()) {
			return lhs.getCreatedDate() > rhs.getCreatedDate() ? -1 : 1;
		}
		return 0;
	}
}
