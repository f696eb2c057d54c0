/*
 * Models a bitmap sticker placed over a photo: its displayed width and height, the offset of its
 * unrotated top-left corner and a rotation in degrees. scaleBy, zoomAbout, translateBy and
 * rotateBy change that state. getBaseMatrix and getDisplayMatrix turn the state into a Matrix.
 * getBounds gives the rotated box's axis-aligned extent. layoutCorners fills the corner points
 * that the two handle update methods read, so it must run before them.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Random;

public class PhotoSticker {

    /**
     * Written by getBounds and read by getCenter, so getCenter needs a prior getBounds call.
     */
    private RectF boundsRect;
    private PointF topLeft = new PointF();
    private PointF topRight = new PointF();
    private PointF bottomLeft = new PointF();
    private PointF bottomRight = new PointF();

    private final Bitmap bitmap;
    private final String path;

    private float translateX;
    private float translateY;
    private float width;
    private float height;
    private float rotation;

    /**
     * Limits on the sticker's width in pixels, not ratios: the scale argument times the bitmap
     * width, divided by 8 and multiplied by 8.
     */
    private final float minScale;
    private final float maxScale;

    private RectF topLeftHandle;
    private RectF bottomRightHandle;
    private float handleWidth;
    private float handleHeight;

    public PhotoSticker(PhotoSticker src) {
        bitmap = src.bitmap;
        path = src.path;
        translateX = src.translateX;
        translateY = src.translateY;
        width = src.width;
        height = src.height;
        rotation = src.rotation;
        minScale = src.minScale;
        maxScale = src.maxScale;

        // Handle rects and corner points are the same objects as in src, so laying out either
        // sticker moves the other's too; the bitmap is shared as well.
        topLeftHandle = src.topLeftHandle;
        bottomRightHandle = src.bottomRightHandle;
        handleWidth = src.handleWidth;
        handleHeight = src.handleHeight;

        bottomLeft = src.bottomLeft;
        topLeft = src.topLeft;
        topRight = src.topRight;
        bottomRight = src.bottomRight;
    }

    public PhotoSticker(String path, Bitmap bitmap, float scale, float handleSize,
                       float baseX, float baseY, float baseWidth, float baseHeight) {
        this.path = path;
        this.bitmap = bitmap;
        translateX = 0;
        translateY = 0;
        minScale = scale * bitmap.getWidth() / 8;
        maxScale = scale * bitmap.getWidth() * 8;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        rotation = 0;
        handleWidth = handleHeight = handleSize;

        // Fits the sticker to a third of the base along the tighter axis. Example: a 600x300
        // bitmap in a 900x900 base has ratio 2 > 1, so scale is 900/600/3 = 0.5, giving 300x150 if
        // the limits allow.
        if (width / height > baseX / baseY) {
            scale = baseX / width / 3;
        } else {
            scale = baseY / height / 3;
        }
        scaleBy(scale);
        float x = baseX - width;
        float y = baseY - height;
        translateX = x / 4;
        translateY = y / 4;
        // Starts a quarter of the free space in, plus a random part whose int result is halved
        // with integer division, so 600 free pixels put translateX in 150..449. nextInt needs a
        // positive bound, so the scaled sticker must be at least a pixel smaller than the base.
        translateX += (new Random().nextInt((int)x)) / 2;
        translateY += (new Random().nextInt((int)y)) / 2;
        // Shifts into the frame of an image with aspect baseWidth:baseHeight fitted inside baseX
        // by baseY, by half its empty band. Example: 1600x900 in 900x900 leaves 900 - 506.25 of
        // height, so translateY drops by 196.875.
        float r = baseWidth / baseHeight;
        if (r > baseX / baseY) {
            translateY -= (baseY - baseX / r) / 2;
        } else {
            translateX -= (baseX - r * baseY) / 2;
        }
    }

    public Matrix getDisplayMatrix(Bitmap bitmap, int width, int height) {
        if (this.bitmap==null) {
            return null;
        }

        float scale;
        // scale maps view units to photo pixels along the axis that limits the fit, so a 4000x3000
        // photo in a 1000x1000 view gives 4. Here width and height are the view's size and shadow
        // the fields.
        if ((float) bitmap.getWidth() / bitmap.getHeight() > (float) width / height) {
            scale = (float) bitmap.getWidth() / width;
        } else {
            scale = (float) bitmap.getHeight() / height;
        }

        Matrix m =new Matrix();
        // Scale first, then rotate about the centre of the still untranslated box, then translate,
        // so the pivot is the sticker's own centre.
        m.postScale(this.width/this.bitmap.getWidth()*scale,this.height/this.bitmap.getHeight()*scale);
        m.postRotate(rotation, this.width * scale / 2, this.height * scale / 2 );
        m.postTranslate(translateX * scale, translateY * scale);

        return m;
    }

    public String getPath() {
        return path;
    }

    public void scaleBy(float s) {
        float sx, sy;
        sx=sy=1;
        // The new width is clamped to [minScale, maxScale], and height follows by the same factor,
        // so the aspect and the top-left stay put. Example: width 100, minScale 75 and s = 0.5
        // give max(50,75)/100 = 0.75, so the width becomes 75.
        if (s>1) {
            sx=sy= Math.min(this.width*s,maxScale)/ this.width;
        } else {
            sx=sy= Math.max(this.width*s,minScale)/ this.width;
        }

        width*=sx;
        height*=sy;
    }

    public void translateBy(float x, float y) {
        translateX+=x;
        translateY+=y;
    }

    public void layoutCorners(float canvasWidth, float canvasHeight, float width, float height) {
        float[] values;
        float r;
        values = new float[9];
        Matrix m= getBaseMatrix(1,1);
        m.getValues(values);
        r = width/height;
        // Each corner is built from the base matrix values and then offset by half the margin left
        // when a width:height image is fitted into the canvas, the reverse of the constructor's
        // shift. Example: 1600x900 in 900x900 adds 196.875 to each y.
        if (r > canvasWidth / canvasHeight) {
            topLeft.x = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
            topLeft.y = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y] + (canvasHeight-canvasWidth/r)/2;
            topRight.x = values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X];
            topRight.y = values[Matrix.MSKEW_Y] * bitmap.getHeight() + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y] + (canvasHeight-canvasWidth/r)/2;
            bottomLeft.x = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * bitmap.getHeight() + values[Matrix.MTRANS_X];
            bottomLeft.y = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * bitmap.getHeight() + values[Matrix.MTRANS_Y] + (canvasHeight-canvasWidth/r)/2;
            bottomRight.x = values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * bitmap.getHeight() + values[Matrix.MTRANS_X];
            bottomRight.y = values[Matrix.MSKEW_Y] * bitmap.getWidth() + values[Matrix.MSCALE_Y] * bitmap.getHeight() + values[Matrix.MTRANS_Y] + (canvasHeight-canvasWidth/r)/2;
        } else {
            topLeft.x = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X] + (canvasWidth-canvasHeight*r)/2;
            topLeft.y = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
            topRight.x = values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X] + (canvasWidth-canvasHeight*r)/2;
            topRight.y = values[Matrix.MSKEW_Y] * bitmap.getHeight() + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y];
            bottomLeft.x = values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * bitmap.getHeight() + values[Matrix.MTRANS_X] + (canvasWidth-canvasHeight*r)/2;
            bottomLeft.y = values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * bitmap.getHeight() + values[Matrix.MTRANS_Y];
            bottomRight.x = (canvasWidth - canvasHeight * r) / 2 + (values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * bitmap.getHeight() + values[Matrix.MTRANS_X]);
            bottomRight.y = values[Matrix.MSKEW_Y] * bitmap.getWidth() + values[Matrix.MSCALE_Y] * bitmap.getHeight() + values[Matrix.MTRANS_Y];
        }
    }

    public Matrix getBaseMatrix(float canvasWidth, float canvasHeight) {
        if (bitmap==null) {
            return null;
        }

        Matrix m=new Matrix();
        m.postScale(this.width/bitmap.getWidth(), this.height/bitmap.getHeight());
        m.postRotate(rotation, this.width / 2, this.height / 2);
        m.postTranslate(translateX, translateY);

        return m;
    }

    public PointF getTopLeft() {
        return topLeft;
    }

    public void zoomAbout(float s) {
        float sx, sy;
        sx = sy = 1;
        if (s > 1) {
            sx = sy = Math.min(this.width * s, maxScale) / this.width;
        } else {
            sx = sy = Math.max(this.width * s, minScale) / this.width;
        }

        // Moving the corner back by half the growth keeps the centre fixed: width 200 at factor
        // 1.5 moves translateX by -50 and ends at 300, so the centre stays at the old translateX +
        // 100.
        translateX -= this.width * (sx - 1) / 2;
        translateY -= this.height * (sy - 1) / 2;
        this.width *= sx;
        this.height *= sy;
    }

    public PointF getBottomRight() {
        return bottomRight;
    }

    public void rotateBy(float a) {
        rotation += a;
        // Wraps into [0, 360) while the sum stays above -360: 350 + 20 gives 10, and 10 - 30 gives
        // 340.
        rotation = (rotation + 360) % 360;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public RectF getTopLeftHandle() {
        return topLeftHandle;
    }

    public RectF getBottomRightHandle() {
        return bottomRightHandle;
    }

    public PhotoSticker copy() {
        return new PhotoSticker(this);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public RectF getBounds() {
        double rcos, rsin;
        rcos = Math.abs(Math.cos(this.rotation * Math.PI / 180));
        rsin = Math.abs(Math.sin(this.rotation * Math.PI / 180));
        float totalWidth, totalHeight;
        // The extent of a rotated w by h box is w|cos|+h|sin| across and h|cos|+w|sin| down,
        // centred on the unrotated box's centre; at 90 degrees a 100x50 sticker gives 50x100.
        totalWidth = (float) (this.width * rcos + this.height * rsin);
        totalHeight = (float) (this.height * rcos + this.width * rsin);

        float totalLeft, totalTop;
        totalLeft = translateX + this.width / 2 - totalWidth / 2;
        totalTop = translateY + this.height / 2 - totalHeight / 2;

        boundsRect = new RectF(totalLeft,totalTop,totalWidth+ totalLeft,totalHeight+totalTop);
        return boundsRect;
    }

    public float getRotation() {
        return rotation;
    }

    public PointF getCenter() {
        return new PointF(boundsRect.centerX(), boundsRect.centerY());
    }
    public void updateTopLeftHandle() {
        // A handle is a handleWidth by handleHeight rect centred on the corner point, so it
        // reflects the last layoutCorners call.
        topLeftHandle = new RectF(this.getTopLeft().x - this.handleWidth*1/2, this.getTopLeft().y - this.handleHeight*1/2,
                this.getTopLeft().x + this.handleWidth*1/2, this.getTopLeft().y + this.handleHeight*1/2);
    }
    public void updateBottomRightHandle() {
        bottomRightHandle = new RectF(this.getBottomRight().x - this.handleWidth*1/2, this.getBottomRight().y - this.handleHeight*1/2,
                this.getBottomRight().x + this.handleWidth*1/2, this.getBottomRight().y + this.handleHeight*1/2);
    }
}
