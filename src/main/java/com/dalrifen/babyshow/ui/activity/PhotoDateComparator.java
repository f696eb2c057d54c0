/*
 * Orders photos newest first by negating the ascending comparison of their created dates. Dates 5
 * and 9 compare as 1, so 9 sorts first. Any non-Photo argument fails the cast.
 */
package com.dalrifen.babyshow.ui.activity;

import com.dalrifen.babyshow.model.Photo;

import java.util.Comparator;

class PhotoDateComparator implements Comparator {

	final PhotoListClickListener clickListener;

	PhotoDateComparator(PhotoListClickListener clicker) {
		clickListener = clicker;
	}

	// 排序
	public int compareByDate(Photo o1, Photo o2) {
		return -Long.valueOf(o1.getCreatedDate()).compareTo(
				Long.valueOf(o2.getCreatedDate()));
	}

	@Override
	public int compare(Object object1, Object object2) {
		return this.compareByDate((Photo) object1, (Photo) object2);
	}

}
