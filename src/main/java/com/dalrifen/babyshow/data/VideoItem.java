package com.dalrifen.babyshow.data;

import android.database.Cursor;

import com.dalrifen.babyshow.app.AppProvider;

/**
 * A video of the device's gallery; the photo page offers to play it.
 */
public class VideoItem extends CursorItem {

    public VideoItem(MediaPath path, AppProvider app, Cursor cursor) {
        super(path, app, cursor);
    }

    @Override
    public int getMediaType() {
        return MEDIA_TYPE_VIDEO;
    }
}
