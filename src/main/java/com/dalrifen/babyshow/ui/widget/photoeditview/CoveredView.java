/*
 * Stacks a zoomable photo under a transparent frame image and flattens both into one bitmap.
 * setNewPhoto has to run first, because it creates the ZoomImageView that updateCrop and
 * getPicture dereference. updateCrop then does one of two things: it sizes and places the photo
 * view inside the frame's window, scaled the way the frame image fits this view, or it restores
 * the no-frame layout. getPicture redraws the photo with the zoom view's current matrix, converted
 * from view pixels to frame-image pixels, and draws the frame image on top.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrifen.babyshow.data.bean.FrameBean;
import com.dalrifen.babyshow.ui.widget.ZoomImageView;
import com.dalrifen.babyshow.util.DisplayUtils;
import com.dalrifen.babyshow.util.ViewUtils;

public class CoveredView extends AbsoluteLayout {

    /**
     * With imageHeight, the pixel size of the frame image last passed to updateCrop. getPicture
     * compares the two to choose its scale axis.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Origin of the frame window in frame-image pixels, taken from the FrameBean. It is reset to 0
     * when there is no frame.
     */
    int offsetX;
    int offsetY;
    Context context;
    boolean editable = true;

    private ImageView placeholderImage;//透明图层，显示在编辑图之上
    private ZoomImageView editView;//编辑图
    /**
     * Layout applied to the photo view when no frame is active. setNewPhoto saves it.
     */
    private LayoutParams editLayoutParams;
    //图层宽高属性
    int pictureWidth = (int) ViewUtils.dpToPx(10.0F, getContext()); //图层的真实宽度
    int pictureHeight = (int) ViewUtils.dpToPx(10.0F, getContext());  //图层的真实高度
    private FrameBean originalBean = new FrameBean("原图", null, null, 0, 0, 0, 0);    //原图
    private FrameBean currentBean = originalBean;   //当前相框
    Bitmap baseBitmap;//编辑图
    Bitmap overlayBitmap;  //透明图，依据透明图切割位图

    public CoveredView(Context context) {
        this(context, null);
    }

    public CoveredView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoveredView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        placeholderImage = new ImageView(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        placeholderImage.setLayoutParams(layoutParams);
        this.addView(placeholderImage); //添加透明图层
    }

    /**
     * A null bean falls back to the original-size entry. A bean without a bitmap is kept as the
     * current bean but still takes the no-frame branch below.
     */
    public void updateCrop(FrameBean bean, Bitmap bitmap) {
        if (bean == null) {
            currentBean = originalBean;
            overlayBitmap = null;   //无裁剪
        } else {
            currentBean = bean;
        }
        if (bean != null && bitmap != null) {

            offsetX = bean.getX();
            offsetY = bean.getY();
            pictureWidth = bean.getWidth();
            pictureHeight = bean.getHeight();

            overlayBitmap = bitmap;   //透明图
            if (editView != null)
                editView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            placeholderImage.setImageBitmap(overlayBitmap);
            imageHeight = bitmap.getHeight();
            imageWidth = bitmap.getWidth();

            LayoutParams layoutParams = (LayoutParams) editView.getLayoutParams();

            //屏幕上用于编辑的View长宽
            float showWidth = this.getWidth();
            // The frame image is fitted inside the view, so scale1 is the smaller of the two axis
            // ratios. For example, a 1000x1000 view and a 500x1000 frame give scale1 = min(2, 1) =
            // 1.
            float showHeight = this.getHeight();
            //默认的编辑图变化系数
            float scale1 = Math.min(showWidth / imageWidth, showHeight / imageHeight);
            //实际上图片的左上角显示坐标

            float bitmapX = scale1 * bean.getX() + (showWidth - scale1 * imageWidth) / 2.0f;
            // Maps the frame-window origin to view pixels and adds the centring margin. Continuing
            // the example with x 100 and y 50, the margin is (1000-500)/2 = 250 horizontally and 0
            // vertically, so the photo is placed at 350, 50.
            float bitmapY = scale1 * bean.getY() + (showHeight - scale1 * imageHeight) / 2.0f;

            layoutParams.x = (int) (bitmapX);
            layoutParams.y = (int) (bitmapY);

            if (editView != null) {
                // Scales the window size into view pixels, so a 300x400 window becomes 301x401 at
                // scale1 1.
                layoutParams.width = (int) (pictureWidth * scale1 + 1);
                layoutParams.height = (int) (pictureHeight * scale1 + 1);
            }

            editView.setLayoutParams(layoutParams);

        } else {
            overlayBitmap = null;
            offsetX = 0;
            offsetY = 0;
            pictureWidth = DisplayUtils.getScreenWidth();
            // With no frame, the photo spans the screen width and this view's height, starting at
            // the top-left.
            pictureHeight = this.getHeight();
            if (placeholderImage != null)
                placeholderImage.setImageBitmap(null);

            if (editView != null) {
                LayoutParams layoutParams = (LayoutParams) editView.getLayoutParams();
                layoutParams.x = 0;
                layoutParams.y = 0;
                layoutParams.height = pictureHeight;
                layoutParams.width = pictureWidth;
            }

            editView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Restores the layout saved by setNewPhoto.
            editView.setLayoutParams(editLayoutParams);
        }
    }

    /**
     * Returns null when there is no photo and the photo itself when there is no frame. Otherwise
     * it returns a new bitmap the size of the frame image.
     */
    public Bitmap getPicture() {
        if (baseBitmap == null) {
            return null;
        }
        if (overlayBitmap == null) {
            return baseBitmap;
        }
        int baseWidth = baseBitmap.getWidth();
        int baseHeight = baseBitmap.getHeight();
        int overlayWidth = overlayBitmap.getWidth();
        int overlayHeight = overlayBitmap.getHeight();
        float scale;

        // Converts view pixels to frame-image pixels along the fitted axis. For example, a
        // portrait 1080x1920 frame in a view 1280 pixels high gives a scale of 1.5.
        if (imageHeight > imageWidth) { //竖图，高度优先
            scale = (float) overlayHeight / getHeight();
        } else {    //宽图或正方形，宽度优先
            scale = (float) overlayWidth / getWidth();
        }

        // Takes the photo-to-view mapping from the zoom view and then scales it into frame-image
        // pixels.
        Matrix matrix = editView.getCurrentMatrix(); //每次的系数相乘就是真实的缩放比例
        matrix.postScale(scale, scale);

        //创建新的图片
        Bitmap resultBitmap = Bitmap.createBitmap(overlayWidth,
                overlayHeight, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);

        //需要获取的真实坐标
        float transX = currentBean.getX();
        float transY = currentBean.getY();

        // Shifts by the frame window's origin so the photo lands in the window area of the output.
        matrix.postTranslate(transX, transY);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        resultCanvas.drawBitmap(baseBitmap, matrix, paint);
        // The frame is drawn last, over the photo.
        resultCanvas.drawBitmap(overlayBitmap, 0, 0, paint);

        resultCanvas.save(Canvas.ALL_SAVE_FLAG);
        resultCanvas.restore();
        return resultBitmap;
    }

    /**
     * The first call creates the photo view below the frame layer. Later calls swap the bitmap and
     * save the view's current layout as the no-frame layout.
     */
    public void setNewPhoto(Bitmap msg) {
        baseBitmap = msg;
        if (editView != null) {
            editView.setImageBitmap(msg);
            LayoutParams current = (LayoutParams) editView.getLayoutParams();
            editLayoutParams = new LayoutParams(current.width, current.height, current.x, current.y);
            editView.setLayoutParams(editLayoutParams);
        } else {
            editView = new ZoomImageView(context);
            editLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, offsetX, offsetY);
            editView.setBackgroundColor(getResources().getColor(android.R.color.black));
            editView.setLayoutParams(editLayoutParams);
            editView.setImageBitmap(msg);
            editView.setEditable(editable);
            this.addView(editView);

            if (placeholderImage != null)
                placeholderImage.bringToFront(); //阻止编辑图层出现在透明图层上面
        }
        editView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
