/*
 * Reads screen width and height in pixels from the display metrics of GalleryAppImpl's application
 * context, so callers need no Context of their own.
 */
package com.dalrifen.babyshow.util;

import android.content.Context;

import com.dalrifen.babyshow.app.GalleryAppImpl;

public class DisplayUtils {

    public static Context getAppContext() {
        return GalleryAppImpl.getAppContext();
    }

    public static int getScreenWidth(){
        return getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(){
        return getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
