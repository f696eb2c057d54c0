package com.dalrifen.babyshow.app;

import android.graphics.Bitmap;

/**
 * Holds the photo being published between the editor, the publish screen, the upload and the
 * share on return home: its bitmap, source path and time (seconds), and how many filter, sticker
 * and frame steps it went through (the history's brightness, contrast and saturation counters).
 */
public class DisplayState {
	private static Bitmap bitmap;
	private static String path;
	private static long timestamp;
	private static int filterCount;
	private static int stickerCount;
	private static int frameCount;

	public static void store(Bitmap bmp, long time, int brightness, int contrast, int saturation) {
		bitmap = bmp;
		timestamp = time;
		filterCount = brightness;
		stickerCount = contrast;
		frameCount = saturation;
	}

	public static Bitmap getBitmap() {
		return bitmap;
	}

	public static void setPath(String p) {
		path = p;
	}

	public static String getPath() {
		return path;
	}

	public static long getTimestamp() {
		return timestamp;
	}

	public static int getWidth() {
		return filterCount;
	}

	public static int getHeight() {
		return stickerCount;
	}

	public static int getRotation() {
		return frameCount;
	}
}
