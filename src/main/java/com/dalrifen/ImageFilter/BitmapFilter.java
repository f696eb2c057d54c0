/*
 * Runs a native filter over a bitmap's pixels and wraps the filtered pixels in a new ARGB_8888
 * bitmap of the same size; filter type -1 skips all work and returns the bitmap passed in. The
 * static block loads the FilterProcess library when the class initializes.
 */
package com.dalrifen.ImageFilter;

import android.graphics.Bitmap;

import com.dalrifen.babyshow.util.AppLog;

public class BitmapFilter {
	
	static{
		System.loadLibrary("FilterProcess");
	}
	
	public static Bitmap applyFilter(Bitmap originalBitmap, int filterType) {

		Bitmap filteredBitmap  = originalBitmap;
		
		if (filterType != -1) {

			int w = originalBitmap.getWidth();
			int h = originalBitmap.getHeight();

			int[] pixels = filterPixels(originalBitmap, filterType);

			filteredBitmap = Bitmap
					.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);

		}
		
		return filteredBitmap;
		
	}

	private static int[] filterPixels(Bitmap bmp, int filterType) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();

		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		long cost = System.currentTimeMillis();

		// This call's return value is discarded; filterPixels returns the array it passed in.
		FilterJni.filterProcess(filterType, pixels, w, h);

		AppLog.logInfo("FilterProcessCost ", "FilterType=" + filterType + "|cost=" + (System.currentTimeMillis() - cost));

		return pixels;
	}
}
