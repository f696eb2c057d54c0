/*
 * Holds the stickers placed on a photo under ids handed out in increasing order, and tracks at
 * most one selected sticker. addItem resolves a source id to a bitmap through the asset map, then
 * the file map, builds a PhotoSticker from the stored scale, icon width, view size and image size,
 * and selects it. The hit tests, computeRotation and computeScale all work on the current
 * selection, and drawSelection redraws that sticker with its frame and its rotate and scale icons.
 * setImageSize should come before addItem and drawSelection, since both read the stored image
 * size.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dalrifen.babyshow.R;

import java.util.HashMap;

public class StickerManager {
	private BitmapLoader helper;
	/**
	 * Source id to asset path, as a shallow copy of the constructor's map, so later edits to the
	 * caller's map do not change which ids resolve.
	 */
	private HashMap assetPaths;
	private HashMap filePaths;
	private HashMap items;
	private PhotoSticker selected;
	private Context context;
	/**
	 * Next id to hand out: starts at 0 and advances only when addItem succeeds, so a failed load
	 * uses no id.
	 */
	private long nextId;
	private int viewWidth, viewHeight;
	private float scale;
	Bitmap rotateIcon, scaleIcon;
	private float imageWidth, imageHeight;
	public StickerManager(Context context, HashMap assetPaths, float scale, int vw, int vh) {
		this.context = context;
		if (assetPaths != null)
			this.assetPaths = (HashMap) assetPaths.clone();
		else
			this.assetPaths = new HashMap();
		this.filePaths = new HashMap();
		this.items = new HashMap();
		this.selected = null;
		this.helper = new BitmapLoader();
		rotateIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.iphoto_sticker_rotate_icon);
		scaleIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.iphoto_sticker_scale_icon);
		viewWidth = vw;
		viewHeight = vh;
		this.scale = scale;
		nextId = 0;
	}

	private boolean containsPoint(float x, float y, RectF rect) {
		if (rect == null)
			return false;
		return rect.contains(x, y);
	}
	/**
	 * Degrees swept about the selected sticker's center from the stationary point to the dragged
	 * point: with center (0,0), stationary (1,0) and dragged (0,1) this is atan2(1,0) - atan2(0,1)
	 * = 90. The result is not wrapped, so it can fall anywhere between -360 and 360.
	 */
	public float computeRotation(PointF stationaryPoint, PointF draggedPoint) {
		PointF center = selected.getCenter();

		double rad = Math.atan2(draggedPoint.y - center.y, draggedPoint.x - center.x);
		rad -= Math.atan2(stationaryPoint.y - center.y, stationaryPoint.x - center.x);
		return (float) Math.toDegrees(rad);
	}
	/**
	 * Asset paths win when an id is in both maps; an id found in neither, or a load that yields
	 * null, returns -1 and keeps the old selection.
	 */
	public long addItem(String id) {
		Bitmap bmp = null;
		if (assetPaths.containsKey(id)) {
			String path = (String) assetPaths.get(id);
			bmp = helper.loadAsset(context, path);
		} else if (filePaths.containsKey(id)) {
			String path = (String) filePaths.get(id);
			bmp = helper.loadFile(path);
		}
		if (bmp == null)
			return -1;

		PhotoSticker sticker = new PhotoSticker(id, bmp, scale, rotateIcon.getWidth(), viewWidth, viewHeight, imageWidth,
				imageHeight);
		items.put(nextId, sticker);
		selectItem(nextId);
		// Returns the id just used and then advances it: the first successful call returns 0 and
		// leaves nextId at 1.
		return nextId++;
	}

	public void clearSelection() {
		this.selected = null;
	}

	public void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	public void drawItemOnto(Bitmap dst, long uniqueId, int viewWidth, int viewHeight) {
		if (dst == null)
			return;

		PhotoSticker sticker = (PhotoSticker) items.get(uniqueId);
		if (sticker == null)
			return;

		Canvas canvas = new Canvas(dst);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		Matrix m = sticker.getDisplayMatrix(dst, viewWidth, viewHeight);
		canvas.drawBitmap(sticker.getBitmap(), m, p);
	}

	public void drawSelection(Canvas canvas, ItemState itemState, TouchMode touchMode, int viewWidth, int viewHeight) {
		if (canvas == null || selected == null)
			return;
		// Corners and both handle rectangles are refreshed first, so the frame and the
		// isInsideBounds and isOnCornerHandle hit tests match the current sizes.
		selected.layoutCorners(viewWidth, viewHeight, imageWidth, imageHeight);
		selected.updateTopLeftHandle();
		selected.updateBottomRightHandle();

		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		Matrix matrix = selected.getBaseMatrix(1, 1);
		//展示的 bitmap 按 fitCenter 居中显示，需要加上留白的偏移
		RectF bound =  selected.getBounds();
		// The image is fit-centered, so the larger aspect ratio decides where the blank margin is.
		// An image of 200x100 in a 400x400 view gives 2 > 1, so the sticker and frame move down by
		// (400 - 400/2)/2 = 100; otherwise the shift is horizontal.
		if (imageWidth / imageHeight > viewWidth / (float) viewHeight) {
			matrix.postTranslate(0, (viewHeight - (viewWidth / (imageWidth / imageHeight))) / 2);
			bound.top += (viewHeight - (viewWidth / (imageWidth / imageHeight))) / 2;
			bound.bottom += (viewHeight - (viewWidth / (imageWidth / imageHeight))) / 2;
		} else {
			matrix.postTranslate((viewWidth - ((imageWidth / imageHeight) * viewHeight)) / 2, 0);
			bound.left += (viewWidth - ((imageWidth / imageHeight) * viewHeight)) / 2;
			bound.right += (viewWidth - ((imageWidth / imageHeight) * viewHeight)) / 2;
		}
		
		// Any state but SELECTED draws at alpha 0x96 of 255, and this same paint later draws the
		// frame.
		if (itemState != ItemState.SELECTED) {
			p.setAlpha(0x96);
		}
		canvas.drawBitmap(selected.getBitmap(), matrix, p);
		// SELECTED and CHANGED outline the frame in magenta; DELETED keeps the paint's default
		// fill style.
		switch (itemState) {
		case SELECTED:
		case CHANGED:
			
				p.setColor(Color.MAGENTA);
				p.setStyle(Paint.Style.STROKE);
			
			break;
		default:
			break;
		}
		switch (touchMode) {
		case OUTSIDE:
			break;
		default:
			canvas.drawRoundRect(bound, 5, 5, p);
			canvas.save();
			// Each icon is rotated about its own corner by the sticker's rotation; save and
			// restore keep that rotation out of later drawing.
			canvas.rotate(selected.getRotation(), selected.getTopLeft().x, selected.getTopLeft().y);
			canvas.drawBitmap(rotateIcon, selected.getTopLeftHandle().left, selected.getTopLeftHandle().top, null);
			canvas.restore();

			canvas.save();
			canvas.rotate(selected.getRotation(), selected.getBottomRight().x, selected.getBottomRight().y);
			canvas.drawBitmap(scaleIcon, selected.getBottomRightHandle().left, selected.getBottomRightHandle().top, null);
			canvas.restore();
			break;
		}
	}

	/**
	 * 点击点是否在左上角控制点内
	 */
	public boolean isInsideBounds(float x, float y) {
		if (selected == null)
			return false;
		RectF bounds = selected.getTopLeftHandle();
		return containsPoint(x, y, bounds);
	}

	/**
	 * An unknown id keeps the current selection and returns false.
	 */
	public boolean selectItem(long uniqueId) {
		PhotoSticker sticker = (PhotoSticker) items.get(uniqueId);
		if (sticker == null)
			return false;
		selected = sticker;
		return true;
	}

	/**
	 * Ratio of the new distance to the old distance from the selected sticker's center: origin 50
	 * away and scaledPoint 100 away give 2.0.
	 */
	public float computeScale(PointF origin, PointF scaledPoint) {
		PointF center = selected.getCenter();
		double originLen = Math.hypot(center.x - origin.x, center.y - origin.y);
		double scaledLen = Math.hypot(center.x - scaledPoint.x, center.y - scaledPoint.y);
		return (float) (scaledLen / originLen);
	}

	public PhotoSticker getSelected() {
		return selected;
	}
	
	public PhotoSticker getItem(long uniqueId) {
		return (PhotoSticker) items.get(uniqueId);
	}

	public void setImageSize(int iw, int ih) {
		imageWidth = iw;
		imageHeight = ih;
	}

	public boolean isOnCornerHandle(float x, float y) {
		if (selected == null)
			return false;
		RectF bounds = selected.getBottomRightHandle();
		return containsPoint(x, y, bounds);
	}

	public PhotoSticker findItem(long stickerId) {
		return (PhotoSticker) items.get(stickerId);
	}
}
