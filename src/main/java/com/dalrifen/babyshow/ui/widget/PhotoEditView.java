/*
 * Composes a user photo with an optional decorative frame bitmap inside an absolute layout. An
 * EditablePhotoView child shows the photo, and an ImageView child drawn over it shows the frame;
 * each time the photo view is created, the frame view is brought back to the front. setFrame moves
 * and resizes the photo view onto the frame's window, using the same scale that fits the frame
 * image into this view. getPicture undoes that scale to render the photo, through the view's
 * current matrix, into a bitmap the frame image's size with the frame drawn on top. setPhoto or
 * setNewPhoto must run before a frame with a bitmap is applied.
 */
package com.dalrifen.babyshow.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrifen.babyshow.data.bean.PhotoFrame;
import com.dalrifen.babyshow.util.BitmapUtil;
import com.dalrifen.babyshow.util.DimensionUtil;
import com.dalrifen.babyshow.util.ScreenUtil;

@SuppressWarnings("deprecation")
public class PhotoEditView extends AbsoluteLayout {

	Bitmap photoBitmap;
	Bitmap frameBitmap;
	Context context;
	/**
	 * Origin and size given to the photo view when it is created; setFrame replaces them with the
	 * frame window in frame-bitmap pixels and resets them when the frame is cleared.
	 */
	int frameX;
	int frameY;
	int viewWidth;
	int viewHeight;
	/**
	 * Kept so that a photo view created later starts with the same editability.
	 */
	boolean editable = true;
	private EditablePhotoView photoView;
	private AbsoluteLayout.LayoutParams photoLayoutParams;
	private ImageView frameView;
	/**
	 * Cached by setFrame; getPicture compares them to choose which axis gives the view-to-bitmap
	 * ratio.
	 */
	private int frameBitmapHeight;
	private int frameBitmapWidth;
	/**
	 * Stands for the no-frame state; setFrame restores currentFrame to it when passed a null
	 * frame.
	 */
	private PhotoFrame originalFrame = new PhotoFrame("原图", null, null, 0, 0, 0, 0);
	private PhotoFrame currentFrame = originalFrame;

	public PhotoEditView(Context context) {
		this(context, null);
	}

	public PhotoEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Default photo area before any frame is applied: the full screen width by 350dp tall.
		viewWidth = ScreenUtil.getScreenWidth();
		viewHeight = (int) DimensionUtil.dpToPx(350, getContext());
		this.context = context;
	}

	public void setPhoto(Bitmap photo) {
		this.photoBitmap = photo;
		if (photoView != null) {
			photoView.setPhoto(photo);
		}else {
			// First photo: the child is created at the stored window, and the frame view is then
			// raised so the frame stays drawn over the photo.
			photoView = new EditablePhotoView(context);
			photoView.setBackgroundColor(getResources().getColor(android.R.color.white));
			photoLayoutParams = new AbsoluteLayout.LayoutParams(viewWidth, viewHeight, frameX, frameY);
			photoView.setLayoutParams(photoLayoutParams);
			photoView.setImageBitmap(photo);
			photoView.setEditable(editable);
			this.addView(photoView);
			if (frameView != null) {
				frameView.bringToFront();
			}
		}
	}

	public void setFrame(PhotoFrame frame, Bitmap bitmap) {
		// A frame with a null bitmap is still recorded as current, but it takes the reset branch
		// below.
		if (frame == null) {
			currentFrame = originalFrame;
			frameBitmap = null;
		}else{
			currentFrame = frame;
		}
		if (frame != null && bitmap != null) {
			frameX = frame.getX();
			frameY = frame.getY();
			viewWidth = frame.getWidth();
			viewHeight = frame.getHeight();
			frameBitmap = bitmap;

			if (photoView != null) {
				photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			if (frameView != null) {
				frameView.setImageBitmap(frameBitmap);
			} else {
				frameView = new ImageView(context);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				frameView.setLayoutParams(layoutParams);

				frameView.setImageBitmap(frameBitmap);
				this.addView(frameView);
			}

			frameBitmapHeight = bitmap.getHeight();
			frameBitmapWidth = bitmap.getWidth();

			// Needs photoView to exist already and this view to be laid out, because this view's
			// own width and height set the fit ratio.
			AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) photoView
					.getLayoutParams();

			float viewWidth = this.getWidth();
			float viewHeight = this.getHeight();

			// Fits the frame image inside this view and centres it; e.g. view 1080x1050 with a
			// 720x700 frame gives min(1.5, 1.5)=1.5, so frame x=100 maps to 150 + (1080-1080)/2 =
			// 150.
			float scaleRatio = Math.min(viewWidth / frameBitmapWidth, viewHeight / frameBitmapHeight);

			layoutParams.x = (int) ((frame.getX()) * scaleRatio + (viewWidth - frameBitmapWidth * scaleRatio) / 2);
			layoutParams.y = (int) ((frame.getY()) * scaleRatio + (viewHeight - frameBitmapHeight * scaleRatio) / 2);
			if (photoView != null) {
				// The extra pixel offsets the truncation of the int cast.
				layoutParams.width = (int) (frame.getWidth() * scaleRatio + 1);
				layoutParams.height = (int) (frame.getHeight() * scaleRatio + 1);
			}
			photoView.setLayoutParams(layoutParams);

		} else {
			frameBitmap = null;
			frameX = 0;
			frameY = 0;
			viewWidth = ScreenUtil.getScreenWidth();
			viewHeight = this.getHeight();
			if (frameView != null) {
				frameView.setImageBitmap(null);
			}
			if (photoView != null) {
				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) photoView
						.getLayoutParams();
				layoutParams.x = 0;
				layoutParams.y = 0;
				layoutParams.height = viewHeight;
				layoutParams.width = viewWidth;
				photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				photoView.setLayoutParams(photoLayoutParams);
			}
		}
	}

	public Bitmap getPicture() {
		Bitmap b = null;
		// No photo gives null, no frame gives the photo itself, and otherwise the result is
		// composed at the frame bitmap's size.
		if (photoBitmap == null) {
			b = null;
		}  else if (frameBitmap == null) {
			return photoBitmap;
		}
		else {
			int pw = photoBitmap.getWidth();
			int ph = photoBitmap.getHeight();
			int rw = frameBitmap.getWidth();
			int rh = frameBitmap.getHeight();

			float scaleRatio = 0;
			float revertScaleRatio = 0;
			if (frameBitmapHeight > frameBitmapWidth) { // 高边框
				// E.g. a tall 720x1280 frame in a view 1050 tall gives a ratio of about 0.82, so a
				// 400x600 window is clipped at 328x492 and scaled back by about 1.22 to roughly
				// 400x600.
				scaleRatio = (float) this.getHeight() / rh;
				revertScaleRatio = (float) rh / this.getHeight();
			} else { // 宽边框
				scaleRatio = (float) this.getWidth() / rw;
				revertScaleRatio = (float) rw / this.getWidth();
			}


			// 裁剪图片
			Bitmap clipedBitmap = Bitmap.createBitmap(
					(int) (currentFrame.getWidth() * scaleRatio),
					(int) (currentFrame.getHeight() * scaleRatio),
					Bitmap.Config.ARGB_8888);
			Canvas clipedCanvas = new Canvas(clipedBitmap);
			// The photo view sits at the window's corner, so its matrix carries the user's pan and
			// zoom into window coordinates and the canvas keeps only the part shown inside the
			// frame.
			Matrix currentMatrix = photoView.getCurrentMatrix();
			clipedCanvas.drawBitmap(photoBitmap, currentMatrix, null);
			clipedCanvas.save(Canvas.ALL_SAVE_FLAG);
			clipedCanvas.restore();

			// 缩放图片到边框原始尺寸
			clipedBitmap = BitmapUtil.scaleBitmap(clipedBitmap, revertScaleRatio);
			
			// The photo is drawn first at the window origin and the frame afterwards, so the frame
			// covers the photo everywhere except its transparent window.
			b = Bitmap.createBitmap(rw, rh, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.drawBitmap(clipedBitmap, currentFrame.getX(), currentFrame.getY(), null);
			c.drawBitmap(frameBitmap, 0, 0, null);
			c.save(Canvas.ALL_SAVE_FLAG);
			c.restore();
		}

		return b;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
		if (photoView != null) {
			photoView.setEditable(editable);
		}
	}

	public void setNewPhoto(Bitmap photo) {
		this.photoBitmap = photo;
		if (photoView != null) {
			photoView.setImageBitmap(photo);
			// The stored window is reused so that a replacement photo lands where the previous one
			// was.
			photoLayoutParams = new AbsoluteLayout.LayoutParams(viewWidth, viewHeight, frameX, frameY);
			photoView.setLayoutParams(photoLayoutParams);
		} else {
			photoView = new EditablePhotoView(context);
			photoLayoutParams = new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, frameX, frameY);
			photoView.setBackgroundColor(getResources().getColor(android.R.color.white));
			photoView.setLayoutParams(photoLayoutParams);
			photoView.setImageBitmap(photo);
			photoView.setEditable(editable);
			this.addView(photoView);
			if(frameView != null){
				frameView.bringToFront();
			}
		}
		// Reapplying the current frame refits the new photo into the frame window.
		if (frameView != null && frameView.getDrawable() != null) {
			setFrame(currentFrame, frameBitmap);
		}
		// Set last, so it overrides the CENTER_CROP that setFrame applies.
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}
}
