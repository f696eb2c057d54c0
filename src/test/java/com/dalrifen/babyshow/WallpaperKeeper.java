package com.dalrifen.babyshow;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper service for tests: it keeps the bitmap the app sets as wallpaper.
 * Robolectric's own wallpaper shadow needs a class that SDK 35 lacks. Registered for every test
 * in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class WallpaperKeeper {
    public Bitmap bitmap;

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
    }

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
