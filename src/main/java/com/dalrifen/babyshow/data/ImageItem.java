package com.dalrifen.babyshow.data;

import android.database.Cursor;

import com.dalrifen.babyshow.app.AppProvider;
import com.dalrifen.babyshow.common.Config;

/**
 * A photo of the device's gallery.
 */
public class ImageItem extends CursorItem {

    public static final String[] PROJECTION = {
            "_id", "title", "mime_type", "latitude", "longitude",
            "datetaken", "date_added", "date_modified",
            "_data", "bucket_id", "_size", "orientation",
            Config.HAS_WIDTH_HEIGHT ? "width" : "0",
            Config.HAS_WIDTH_HEIGHT ? "height" : "0",
    };

    /** The row tells when or where the photo was taken, which the photo page can show. */
    public boolean hasDetails;

    public ImageItem(MediaPath path, AppProvider app, Cursor cursor) {
        super(path, app, cursor);
    }

    @Override
    public void updateFromCursor(Cursor cursor) {
        super.updateFromCursor(cursor);
        hasDetails = dateTaken > 0 || latitude != 0 || longitude != 0;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int getMediaType() {
        return MEDIA_TYPE_IMAGE;
    }
}
