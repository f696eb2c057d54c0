/*
 * Base for drawing grid cells and headers on a GLCanvas, with static helpers for rotated cells and
 * nine-patch captions.
 */
package com.dalrifen.babyshow.ui;

import android.graphics.Rect;

import com.dalrifen.babyshow.data.MediaPath;

public abstract class ItemRenderer {

    public void drawItemSimple(GLCanvas canvas, ItemCanvasCell cell, int itemWidth,
            int itemHeight, int index, MediaPath path, int mediaType, boolean isPressed) {
        // Draws with no rotation and no label area, label or downloading state, passing isPressed
        // as isSelect.
        drawItemFull(canvas, cell, itemWidth, itemHeight, index, path, 0, mediaType, isPressed, 0, false, false);
    }
    
    public abstract void drawItemFull(GLCanvas canvas, ItemCanvasCell cell, int itemWidth,
            int itemHeight, int index, MediaPath path, int rotation, int mediaType, boolean isSelect,
            int labelBackgroundHeight, boolean drawLabel, boolean isDownloading);
    
    public abstract void drawHeader(GLCanvas canvas, int itemWidth, int itemHeight);

    public static void drawRotatedItem(GLCanvas canvas, ItemCanvasCell cell, int x, int y, int width, int height, int rotation) {
        // Rotates about the z axis at the origin; save and restore are paired only when the
        // rotation is nonzero.
        if (rotation != 0){
            canvas.save(4);
            canvas.rotate(rotation, 0.0F, 0.0F, 1.0F);
        }
        cell.draw(canvas, x, y, width, height);
        if (rotation != 0){
            canvas.restore();
        }
    }

    public static void drawCaption(GLCanvas canvas, NinePatchTexture mLabelFrame, int x, int y, int width, int height) {
        Rect p = mLabelFrame.getPadding();
        // The frame grows by its padding so the content area stays width by height at x, y; for
        // example, padding 4 all round and width 100 draws 108 wide from x - 4.
        int drawWidth = width + p.left + p.right;
        int drawTop = y - p.top;
        int drawHeight = height + p.top + p.bottom;
        mLabelFrame.draw(canvas, x - p.left, drawTop, drawWidth, drawHeight);
    }
    
    public abstract void recycle();
}
