package com.dalrifen.babyshow.media;

import com.dalrifen.babyshow.data.DataManager;

/**
 * The "media-path" the photo pickers open with: the device's photos by day.
 */
public class MediaPathProvider {

	public static String getMediaPath() {
		return DataManager.TIME_SET_PATH;
	}
}
