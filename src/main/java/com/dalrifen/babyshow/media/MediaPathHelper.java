package com.dalrifen.babyshow.media;

import com.dalrifen.babyshow.data.DataManager;

/**
 * The media-set path the photo pickers open: the device's photos grouped by day.
 */
public class MediaPathHelper {

    public static String getMediaPath() {
        return DataManager.TIME_SET_PATH;
    }
}
