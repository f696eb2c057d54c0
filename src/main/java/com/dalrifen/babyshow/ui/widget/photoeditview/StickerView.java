/*
 * Shows a page bitmap with pendant stickers and lets the user select, move, scale, rotate and
 * delete them by touch. Two stores work together. A LayerManager keeps layer order, labels and
 * saved rectangles, and a StickerManager holds the PhotoSticker items, keyed by the id each layer
 * item returns from getId. Unselected pendants are baked into a composite bitmap shown as the
 * image, and the selected one is drawn live in onDraw. Call initStickers after layout and before
 * setImageBitmap or any touch, since both of those dereference the stores it creates.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.bean.FrameBean;
import com.dalrifen.babyshow.util.DisplayUtils;
import com.dalrifen.babyshow.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class StickerView extends ImageView {

    /**
     * 页图
     */
    private Bitmap baseBitmap;
    //贴纸
    private LayerManager stickerStore;
    /**
     * Owns the PhotoSticker items, while stickerStore only keeps their ids in layer order.
     */
    private StickerManager stickerManager;
    private Bitmap pendantBitmap;

    private float lastX;  //上次落点的横坐标
    private float lastY;  //上次落点的纵坐标
    private TouchMode touchMode = TouchMode.NONE;     //触屏操作的模式
    private SelectionMode editMode = SelectionMode.NONE; //选择模式
    private ItemState stickerState;  //贴纸的状态
    /**
     * Layer-store id of the selected item, or -1 when nothing is selected.
     */
    private long selectedId = -1L;
    private PendantType stickerType = PendantType.NONE;
    /**
     * Set by initStickers and applied both to the corner-icon size and to the StickerManager.
     */
    private float scale;    //缩放系数，用来得到真实大小


    boolean editable = true;
    int screenWidth = DisplayUtils.getScreenWidth();
    int maxWidth = (int) ViewUtils.dpToPx(350.0F, getContext());

    /**
     * Composite last shown by refreshBitmap. It is recycled when the next composite replaces it.
     */
    private Bitmap canvasBitmap;

    private int pendantWidth;
    private int pendantHeight;

    //图层宽高属性
    private int imageWidth;  // 页图的真实宽度
    /**
     * With imageWidth, the page bitmap's size once setImageBitmap has run. Before that,
     * initStickers fills in this view's size.
     */
    private int imageHeight;  //页图的真实高度
    private FrameBean defaultBean = new FrameBean("原图", null, null, 0, 0, 0, 0);    //原图
    private FrameBean currentBean = defaultBean;   //当前相框


    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initStickerManager(HashMap pendantBean) {
        stickerManager = new StickerManager(getContext(), pendantBean, scale, imageWidth, imageHeight);
    }

    /**
     * Creates a fresh layer store, so calling initStickers again drops all layers. The corner
     * icon's longer side is scaled to 30 and then multiplied by scale: a 60x40 icon with scale 2
     * becomes 60x40.
     */
    private void loadPendantBitmap() {
        stickerStore = new LayerManager();
        Resources resources = getContext().getResources();
        pendantBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.sellter_corner)).getBitmap();
        float ratio = (float) 30 / Math.max(pendantBitmap.getWidth(), pendantBitmap.getHeight());
        pendantWidth = (int) (pendantBitmap.getWidth() * ratio * scale);
        pendantHeight = (int) (pendantBitmap.getHeight() * ratio * scale);
    }

    public void clearSelection() {
        // A stickerType of PENDANT marks an item held by the StickerManager, so only such items
        // are deselected there.
        if (selectedId != -1L && stickerType == PendantType.PENDANT) {
            stickerManager.clearSelection();
        }
        selectedId = -1L;
        stickerType = PendantType.NONE;
        stickerState = ItemState.SELECTED;
        refreshBitmap();
    }

    /**
     * Reads this view's current size, so it needs to run after layout. scale has to be set before
     * loadPendantBitmap and initStickerManager read it.
     */
    public void initStickers(int viewWidth, int viewHeight, float scale, HashMap pendantBean) {
        imageWidth = getWidth();
        imageHeight = getHeight();
        this.scale = scale;

        loadPendantBitmap();
        initStickerManager(pendantBean);
    }

    public void selectSticker(long id, EditMode mode) {
        if (id != -1L) {
            LayerItem item = stickerStore.getItem(id);
            String label = item.getLabel();
            long value = item.getId();
            // intern returns the pooled instance and string literals are pooled, so == matches any
            // label equal to PENDANT.
            if (label.intern() == "PENDANT") {
                //无法选中则返回
                if (!stickerManager.selectItem(value)) {
                    return;
                }
                stickerType = PendantType.PENDANT;
            }
            selectedId = id;
            stickerStore.indexOf(selectedId);
            // refreshBitmap leaves out the last stored item while selectedId is set, so the
            // selected item is expected at the end after this call.
            stickerStore.bringToFront(selectedId);
            stickerState = ItemState.SELECTED;
            refreshBitmap();
        }
    }

    /**
     * Draws every pendant, selected or not, into the given bitmap in layer order.
     */
    public void drawPendants(Bitmap bitmap) {
        if (stickerStore != null) {
            int num = stickerStore.count();
            for (int i = 0; i < num; i++) {
                long id = stickerStore.idAt(i);
                LayerItem storeItem = stickerStore.getItem(id);
                String label = storeItem.getLabel();
                if (label.intern() == "PENDANT") {
                    stickerManager.drawItemOnto(bitmap, storeItem.getId(), this.getWidth(), this.getHeight());
                }
            }
        }
    }

    public void addPendant(String imageUrl) {
        //用于计算偏移量的系数
        float imageScale = 1.0f * baseBitmap.getWidth() / baseBitmap.getHeight();

        long pendantId = stickerManager.addItem(imageUrl);
        // A negative id from addItem, or missing bounds, adds nothing.
        if (pendantId >= 0L) {
            RectF bounds = stickerManager.getItem(pendantId).getBounds();
            if (bounds != null) {
                //View中实际使用的长宽
                float viewHeight = this.getHeight();
                float viewWidth = this.getWidth();
                float screenScale = 1.0f * viewWidth / viewHeight;  //View的宽高比
                // Compares the page's aspect ratio with the view's to find the letterbox margin,
                // then shifts the bounds by it. For example, an 800x600 page (ratio 1.33) in a
                // 1000x1000 view fits the width and shows 750 high. That leaves (1000-750)/2 = 125
                // above, so top and bottom move down by 125. A 600x800 page moves left and right
                // by 125 instead.
                if (imageScale > screenScale) {
                    bounds.top += (viewHeight - viewWidth / imageScale) / 2.0f;
                    bounds.bottom += (viewHeight - viewWidth / imageScale) / 2.0f;
                } else {
                    bounds.left += (viewWidth - imageScale * viewHeight) / 2.0f;
                    bounds.right += (viewWidth - imageScale * viewHeight) / 2.0f;
                }
                ArrayList bo = new ArrayList();
                bo.add(bounds);
                // The layer item keeps the StickerManager id, and the new layer id is selected
                // straight away.
                long id = stickerStore.addItem("PENDANT", pendantId, bo, bounds);
                touchMode = TouchMode.NONE;
                selectSticker(id, EditMode.EDIT);
            }
        }
    }

    //删除选中的标贴
    public void deleteSelected() {
        if (selectedId != -1L) {
            // Removes the layer entry, so after this neither refreshBitmap nor onDraw draws it.
            stickerStore.removeItem(selectedId);
            selectedId = -1L;
            stickerType = PendantType.NONE;
            stickerState = ItemState.SELECTED;
            touchMode = TouchMode.NONE;
            postInvalidate();
        }
    }

    /**
     * Saves the rectangle of the selected sticker to the layer store.
     */
    public void saveSelectedRect() {
        // Applies the same letterbox shift as addPendant to the selected pendant's bounds and
        // writes them to its layer entry.
        if (stickerType == PendantType.PENDANT) {
            PhotoSticker pendant = stickerManager.getSelected();
            if (pendant != null) {
                ArrayList bo = new ArrayList();
                RectF bounds = pendant.getBounds();
                //屏幕上编辑图的大小，用于计算相差倍数
                float viewHeight = this.getHeight();
                float viewWidth = this.getWidth();

                float imageScale = 1.0f * baseBitmap.getWidth() / baseBitmap.getHeight();
                float screenScale = viewWidth / viewHeight;
                if (imageScale > screenScale) {
                    bounds.top += (viewHeight - viewWidth / imageScale) / 2.0f;
                    bounds.bottom += (viewHeight - viewWidth / imageScale) / 2.0f;
                } else {
                    bounds.left += (viewWidth - imageScale * viewHeight) / 2.0f;
                    bounds.right += (viewWidth - imageScale * viewHeight) / 2.0f;
                }

                bo.add(bounds);
                stickerStore.updateItem(selectedId, bo, pendant.getBounds());
            }
        }
    }

    /**
     * Rebuilds the displayed image: the page bitmap at identity, then the unselected pendants from
     * back to front. It needs baseBitmap and a positive imageWidth and imageHeight, since
     * Bitmap.createBitmap rejects zero sizes.
     */
    public void refreshBitmap() {
        Matrix parentMatrix = new Matrix();
        Bitmap bitmapTemp = Bitmap.createBitmap(imageWidth, imageHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapTemp);
        canvas.drawBitmap(baseBitmap, parentMatrix, null);
        if (stickerStore != null) {
            int stickerCount = stickerStore.count();
            // The selected sticker is drawn separately in onDraw.
            if (selectedId != -1L)
                stickerCount--;
            for (int i = 0; i < stickerCount; i++) {
                long id = stickerStore.idAt(i); // Draw stickers from back to front.
                LayerItem storeItem = stickerStore.getItem(id);
                String label = storeItem.getLabel();
                if (label.intern() == "PENDANT") {
                    stickerManager.drawItemOnto(bitmapTemp, storeItem.getId(), this.getWidth(), this.getHeight());
                }
            }
        }
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
            canvasBitmap.recycle();
        }
        canvasBitmap = bitmapTemp;
        // super is called so that the override, which would replace baseBitmap with this
        // composite, is skipped.
        super.setImageBitmap(canvasBitmap);
    }

    //得到所有挂件实例
    public ArrayList getStickers() {
        // Collects PhotoSticker objects in layer order and skips ids the StickerManager no longer
        // finds. The list is empty when there is no layer store.
        ArrayList stickersBo = new ArrayList();
        if (stickerStore != null) {
            int num = stickerStore.count();
            for (int i = 0; i < num; i++) {
                long id = stickerStore.idAt(i);
                LayerItem storeItem = stickerStore.getItem(id);
                String label = storeItem.getLabel();
                if (label.intern() == "PENDANT") {
                    PhotoSticker pendant = stickerManager.findItem(storeItem.getId());
                    if (pendant != null) {
                        stickersBo.add(pendant);
                    }
                }
            }
            return stickersBo;
        }
        return stickersBo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The selected pendant is left out of the composite, so it is painted here on top, along
        // with its touch state.
        if (selectedId != -1L && stickerType == PendantType.PENDANT) {
            stickerManager.drawSelection(canvas, stickerState, touchMode, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Hands the spec sizes, not the measured ones, to the StickerManager once it exists.
        if (stickerManager != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            stickerManager.setViewSize(width, height);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float xpos = event.getX();
        float ypos = event.getY();
        PhotoSticker item;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Touching a different sticker switches the selection to it. Touching empty space
                // keeps any current selection.
                long id = stickerStore.hitTest(xpos, ypos);
                if (id != -1L || selectedId != -1L) {
                    editMode = SelectionMode.SINGLE;
                    if (id != -1L) {
                        if (selectedId != id) { // An unselected or different sticker got selected.
                            clearSelection();
                            selectSticker(id, EditMode.EDIT);
                        }
                    }
                }
                // Checks run in this order. A touch that isInsideBounds accepts deletes the
                // selection. A touch on the corner handle starts scaling and rotating. A hit on a
                // sticker starts a move. Anything else is OUTSIDE, which MOVE ignores.
                if (stickerManager.isInsideBounds(xpos, ypos)) {
                    deleteSelected();
                } else if (stickerManager.isOnCornerHandle(xpos, ypos)) {
                    touchMode = TouchMode.DRAG;
                } else if (id != -1L) {
                    touchMode = TouchMode.TRANSLATE;
                } else {
                    touchMode = TouchMode.OUTSIDE;
                }

                lastX = xpos;
                lastY = ypos;
                return true;
            }

            case MotionEvent.ACTION_UP: {
                // Writes the finished pendant's rectangle back to its layer entry.
                saveSelectedRect();
                editMode = SelectionMode.NONE;
                stickerState = ItemState.SELECTED;
                postInvalidate();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                item = stickerManager.getSelected();
                if (item == null) {
                    return false;
                }

                switch (touchMode) {
                    case NONE:
                        break;
                    case DRAG: {
                        PointF oldPos = new PointF(lastX, lastY);
                        PointF newPos = new PointF(event.getX(), event.getY());
                        // Scale and rotation come from the step between the previous and the
                        // current touch point, so each event adds a small change.
                        float scale = stickerManager.computeScale(oldPos, newPos);
                        item.zoomAbout(scale);
                        float rotate = stickerManager.computeRotation(oldPos, newPos);
                        item.rotateBy(rotate);
                    }
                    break;
                    case TRANSLATE: {
                        if (stickerType == PendantType.PENDANT) {
                            item.translateBy(xpos - lastX, ypos - lastY);
                            stickerState = ItemState.CHANGED;
                        }
                    }
                }

                // Saving the point makes each step relative to the previous event, not to the
                // first press.
                lastX = xpos;
                lastY = ypos;
                postInvalidate();
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Keeps bm as the page for refreshBitmap and passes its size to the StickerManager. bm
        // must be non-null, and initStickers must already have run.
        super.setImageBitmap(bm);
        baseBitmap = bm;
        imageHeight = baseBitmap.getHeight(); //高度
        imageWidth = baseBitmap.getWidth(); //宽度
        stickerManager.setImageSize(bm.getWidth(), bm.getHeight());
    }

}
