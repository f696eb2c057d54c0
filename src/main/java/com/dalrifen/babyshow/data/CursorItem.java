/*
 * Copies one gallery row into an item by column index, at construction and again on each
 * updateFromCursor call, so the width, height and size getters answer from those copies without
 * another query.
 */
package com.dalrifen.babyshow.data;

import android.database.Cursor;

import com.dalrifen.babyshow.app.AppProvider;

/**
 * A photo or video read from a gallery row in the column order of ImageItem.PROJECTION (the first
 * fourteen columns of ClusterAlbumSetForTime.PROJECTION are the same).
 */
public class CursorItem extends MediaItem {

    protected final AppProvider app;
    protected long id;
    protected double latitude;
    protected double longitude;
    protected long dateTaken;
    protected String filePath;
    protected int fileSize;
    protected int width;
    protected int height;

    public CursorItem(MediaPath path, AppProvider app, Cursor cursor) {
        super(path);
        this.app = app;
        updateFromCursor(cursor);
    }

    /**
     * The cursor must already sit on the row; columns 1, 2, 6, 7, 9 and 11 are skipped, so any
     * projection used here must keep these positions.
     */
    public void updateFromCursor(Cursor cursor) {
        id = cursor.getLong(0);
        latitude = cursor.getDouble(3);
        longitude = cursor.getDouble(4);
        dateTaken = cursor.getLong(5);
        filePath = cursor.getString(8);
        fileSize = cursor.getInt(10);
        width = cursor.getInt(12);
        height = cursor.getInt(13);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getSize() {
        return fileSize;
    }
}
