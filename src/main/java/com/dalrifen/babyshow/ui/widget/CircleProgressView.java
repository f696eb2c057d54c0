/*
 * An image view that, after its normal drawing, paints a scaled bitmap and, while progress is
 * active, a centred percentage label and a grey arc. When finished is set it paints the loading
 * bitmap and no label or arc; otherwise it paints the background bitmap if showBackground holds.
 * setProgress, stopAnimation and setIndeterminate only change progress and the animating and
 * finished flags, then request a repaint that dispatchDraw reads. Attaching to a window resets
 * progress to zero; detaching stops animating and releases held bitmaps.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.util.AppLog;

public class CircleProgressView extends ImageView {
	protected Bitmap backgroundBitmap;
	protected boolean finished;
	protected Bitmap foregroundBitmap;
	protected Paint paint;
	protected boolean animating = false;
	protected int mode = 0;
	protected int interval = 10;
	/**
	 * A fraction: 0.25 shows as 25% and, with maxProgress 100, a quarter circle.
	 */
	protected float progress = 0.0f;
	int progressColor, trackColor;
	float strokeWidth;
	int arcRadius = 30;
	int textColor;
	float textSize;
	int maxProgress;
	Drawable icon;
	int speed;
	int shadowColor;
	/**
	 * drawArc measures angles clockwise from three o'clock, so -90 starts the arc at the top.
	 */
	int startAngle = -90;

	protected boolean showBackground = true;

	RectF arcBounds;

	public CircleProgressView(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	/**
	 * Values are read by position in the windows styleable array; each default applies when attrs
	 * is null or the attribute is unset, and dimension defaults are raw pixels.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		paint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.windows);

		progressColor = a.getColor(1, 0xffabd800);
		trackColor = a.getColor(0, 0xff87cee8);
		strokeWidth = a.getDimension(2, 7);
		textColor = a.getColor(3, 0xffffffff);
		shadowColor = a.getColor(3, 0xff000000);
		textSize = a.getDimension(4, 25);
		maxProgress = a.getInt(5, 100);
		icon = a.getDrawable(7);
		speed = a.getInt(8, 30);
		// The TypedArray must not be read after recycling, so every value is copied into fields
		// first.
		a.recycle();
	}

	private void drawContent(Canvas canvas) {
		drawText(canvas);
		drawProgressArc(canvas);
	}

	/**
	 * Decodes and scales the resource on every draw, recycling the full-size source right after
	 * scaling; the scaled copy is not stored.
	 */
	private void drawLoadingBitmap(Canvas canvas) {
		Bitmap src = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.progress_loading);
		Bitmap scaled = Bitmap.createScaledBitmap(src, getWidth(),
				getHeight(), false);
		src.recycle();
		canvas.drawBitmap(scaled, 0.0F, 0.0F, null);
	}

	private void drawBackgroundBitmap(Canvas canvas) {
		Bitmap src = BitmapFactory.decodeResource(getContext().getResources(),
				R.drawable.progress_background);
		Bitmap scaled = Bitmap.createScaledBitmap(src, getWidth(),
				getHeight(), false);
		src.recycle();
		canvas.drawBitmap(scaled, 0.0F, 0.0F, null);
	}

	private void drawText(Canvas canvas) {
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.FILL);
		// Rounded up, so a progress of 0.254 shows as 26%.
		int newProgress = (int) Math.ceil(progress * 100f);
		String progressText = newProgress + "%";
		float measureTextWidth = paint.measureText(progressText);
		float left = (getWidth() - measureTextWidth) / 2;
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float textHeight = fontMetrics.descent - fontMetrics.ascent;
		// The baseline sits half the rounded text height below the view's middle, less one; with
		// height 100 and text height 29.3, ceil gives 30, offset 14, baseline 64.
		double offsetY = Math.ceil(textHeight) / 2 - 1;
		float base = (float) (getHeight() / 2 + offsetY);
		canvas.drawText(progressText, left, base, paint);
	}

	private void initArcBounds(Canvas canvas) {
		int center = getWidth() / 2;
		int middle = getHeight() / 2;
		// The bounds are a 90-pixel square around the centre, fixed on the first draw, so later
		// size changes do not move the arc; width 120 and height 100 give 15,5 to 105,95.
		if (arcBounds == null) {
			arcBounds = new RectF(center - 45, middle - 45, center + 45, middle
					+ 45);
		}
	}

	private void drawProgressArc(Canvas canvas) {
		AppLog.logInfo("drawprogress", "init");
		initArcBounds(canvas);
		paint.setColor(Color.rgb(190, 190, 190));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
		AppLog.logInfo("drawprogress", "width" + textColor + "::" + strokeWidth);
		float sweepAngle = 0;
		if (maxProgress > 0) {
			// With maxProgress 100 and progress 0.25: 0.25 * 100 = 25, / 100 = 0.25, * 360 = 90
			// degrees. A non-positive max leaves the sweep at zero.
			sweepAngle = progress * 100 / maxProgress * 360;
		}
		AppLog.logInfo("drawprogress", "seek" + startAngle + "::" + sweepAngle);
		boolean useCenter = false;
		// Without the centre, only the curved stroke is drawn, not a wedge.
		canvas.drawArc(arcBounds, startAngle, sweepAngle, useCenter, paint);
	}

	public void stopAnimation() {
		this.animating = false;
		postInvalidate();
	}

	/**
	 * true shows the loading bitmap without label or arc; false resumes label and arc over the
	 * background.
	 */
	public void setIndeterminate(boolean b) {
		this.animating = !b;
		this.finished = b;
		postInvalidate();
	}

	public void recycleBitmaps() {
		this.animating = false;
		if (this.backgroundBitmap != null) {
			this.backgroundBitmap.recycle();
			this.backgroundBitmap = null;
		}
		if (this.foregroundBitmap != null) {
			this.foregroundBitmap.recycle();
			this.foregroundBitmap = null;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (this.finished) {
			drawLoadingBitmap(canvas);
		} else if (this.showBackground) {
			drawBackgroundBitmap(canvas);
		}
		if (this.animating && !this.finished) {
			drawContent(canvas);
		}
	}

	public float getProgress() {
		return this.progress;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// setProgress also sets animating, so a freshly attached view draws 0% and an empty arc.
		setProgress(0.0F);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		recycleBitmaps();
	}

	/**
	 * postInvalidate may be called from any thread, so progress can be pushed from background
	 * work.
	 */
	public void setProgress(float progress) {
		this.animating = true;
		this.progress = progress;
		postInvalidate();
	}
}
