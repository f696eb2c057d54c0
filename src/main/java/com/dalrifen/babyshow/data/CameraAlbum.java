package com.dalrifen.babyshow.data;

import com.dalrifen.babyshow.app.AppProvider;

/**
 * The cell after the title on the time view's first page that opens the camera.
 */
public class CameraAlbum extends MediaItem {

    public boolean isCameraEntry;
    protected final AppProvider app;

    public CameraAlbum(MediaPath path, AppProvider app) {
        super(path);
        this.app = app;
    }
}
