package com.dalrifen.babyshow.util;

import com.dalrifen.babyshow.data.bean.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one item in a list, for the calls that take lists: a comment for the upload batch, a
 * member for a change notice, a cover URL for the slide view.
 */
public class CommentConverter {

	public static <T> List<T> toList(T item) {
		List<T> list = new ArrayList<T>();
		list.add(item);
		return list;
	}

	public static List<MediaItem> convert(MediaItem item) {
		return toList(item);
	}
}
