package com.dalrifen.babyshow.app;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of photo captions and descriptions, loaded once from the app's assets.
 */
public class FontLoader {
	private static final String FONT_ASSET = "fonts/caption.ttf";
	private static Typeface typeface;

	public static synchronized Typeface getTypeface(Context context) {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
		}
		return typeface;
	}
}
