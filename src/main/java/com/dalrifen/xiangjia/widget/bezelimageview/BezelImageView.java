/*
 * Draws the image into an offscreen bitmap the size of the view, masks it when a mask is set,
 * copies that bitmap to the screen canvas (greyed while pressed if enabled) and draws the border
 * on top. onSizeChanged must run before onDraw shows anything, since it makes the bitmap and sets
 * both drawables' bounds. Until then, or at a zero size, onDraw draws nothing.
 */
package com.dalrifen.xiangjia.widget.bezelimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrifen.xiangjia.widget.StyleableIds;

/**
 * ImageView whose image shows only where the mask drawable is opaque, with the border drawable
 * drawn over it. The mask is inset by borderWidth so the border frames the image. With
 * desaturateOnPress the image turns grey while the view is pressed.
 */
public class BezelImageView extends ImageView {

	private Drawable maskDrawable;
	private Drawable borderDrawable;
	private boolean desaturateOnPress;
	/**
	 * Pixel inset of the mask on every side; 0 when the attribute is absent.
	 */
	private int borderWidth;

	private final Paint maskedPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint blitPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	/**
	 * Built only when desaturateOnPress is set; a saturation of 0 turns each colour to its grey.
	 */
	private ColorMatrixColorFilter desaturateFilter;

	/**
	 * Remade on each size change; cacheCanvas draws into it and is only used while cacheBitmap is
	 * non-null.
	 */
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;

	public BezelImageView(Context context) {
		this(context, null);
	}

	public BezelImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BezelImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.BezelImageView, defStyle, 0);
		maskDrawable = a.getDrawable(StyleableIds.BezelImageView_maskDrawable);
		if (maskDrawable != null) {
			// The callback lets the drawable ask this view to redraw, which verifyDrawable
			// accepts.
			maskDrawable.setCallback(this);
		}
		borderDrawable = a.getDrawable(StyleableIds.BezelImageView_borderDrawable);
		if (borderDrawable != null) {
			borderDrawable.setCallback(this);
		}
		desaturateOnPress = a.getBoolean(StyleableIds.BezelImageView_desaturateOnPress, false);
		borderWidth = a.getDimensionPixelSize(StyleableIds.BezelImageView_borderWidth, 0);
		a.recycle();

		// The image layer keeps only the pixels that fall on the mask.
		maskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		if (desaturateOnPress) {
			ColorMatrix matrix = new ColorMatrix();
			matrix.setSaturation(0);
			desaturateFilter = new ColorMatrixColorFilter(matrix);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Frees the old bitmap's pixels before a bitmap of the new size replaces it.
		if (cacheBitmap != null) {
			cacheBitmap.recycle();
			cacheBitmap = null;
		}
		// A zero width or height leaves cacheBitmap null, and onDraw then returns at once.
		if (w > 0 && h > 0) {
			cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cacheBitmap);
		}
		if (maskDrawable != null) {
			// For example w=100, h=80, borderWidth=4 gives mask bounds (4, 4, 96, 76), leaving a
			// 4-pixel band for the border.
			maskDrawable.setBounds(borderWidth, borderWidth, w - borderWidth, h - borderWidth);
		}
		if (borderDrawable != null) {
			borderDrawable.setBounds(0, 0, w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cacheBitmap == null) {
			return;
		}
		// Clears the last frame: the masked path writes only where the mask has coverage, so old
		// pixels would otherwise remain.
		cacheBitmap.eraseColor(Color.TRANSPARENT);
		if (maskDrawable != null) {
			int count = cacheCanvas.save();
			maskDrawable.draw(cacheCanvas);
			// The mask is drawn first; the image then goes into its own layer, and restoring to
			// count merges that layer onto the mask using maskedPaint's mode.
			cacheCanvas.saveLayer(0, 0, getWidth(), getHeight(), maskedPaint);
			super.onDraw(cacheCanvas);
			cacheCanvas.restoreToCount(count);
		} else {
			super.onDraw(cacheCanvas);
		}

		// Chosen on every draw, so releasing the press removes the grey filter.
		blitPaint.setColorFilter(desaturateOnPress && isPressed() ? desaturateFilter : null);
		canvas.drawBitmap(cacheBitmap, 0, 0, blitPaint);

		// Drawn on the screen canvas after the bitmap, so the border covers the image and is
		// neither masked nor greyed.
		if (borderDrawable != null) {
			borderDrawable.draw(canvas);
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (borderDrawable != null && borderDrawable.isStateful()) {
			borderDrawable.setState(getDrawableState());
		}
		// The pressed state only changes the filter picked in onDraw, so the view must redraw to
		// show it.
		if (desaturateOnPress) {
			invalidate();
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Accepting the mask and border lets their invalidations redraw this view.
		return who == maskDrawable || who == borderDrawable || super.verifyDrawable(who);
	}
}
