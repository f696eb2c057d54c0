package com.dalrifen.babyshow.common;

import android.os.Build;

/**
 * What the device's MediaStore offers, by API level.
 */
public class Config {

    /** MediaStore.Files, images and videos in one table told apart by media_type (API 11). */
    public static final boolean HAS_FILES_TABLE = Build.VERSION.SDK_INT >= 11;

    /** The width and height columns (API 16). */
    public static final boolean HAS_WIDTH_HEIGHT = Build.VERSION.SDK_INT >= 16;

    /** The resolution column, which only the files table carries for every row. */
    public static final boolean HAS_RESOLUTION = HAS_FILES_TABLE;
}
