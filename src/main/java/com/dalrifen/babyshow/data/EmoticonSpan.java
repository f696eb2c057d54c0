package com.dalrifen.babyshow.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Shows an emoticon drawable in place of its tag text, scaled to a square of the given size in
 * pixels.
 */
public class EmoticonSpan extends ImageSpan {

	public EmoticonSpan(Context context, int resId, int size) {
		super(sizedDrawable(context, resId, size));
	}

	private static Drawable sizedDrawable(Context context, int resId, int size) {
		Drawable drawable = context.getResources().getDrawable(resId);
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}
}
