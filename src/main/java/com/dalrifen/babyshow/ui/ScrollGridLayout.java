/*
 * A scrolling GL grid pane that keeps its cells as LayoutItem entries in a node list, placed in
 * content coordinates by a GridMeasurer and scrolled by a FlingScroller that GestureHandler
 * drives. Each onDraw advances the fling, syncs scrollY to it, hands the edge velocity to the
 * FlipTransform in scrollMode 0, and draws items from last to first. Items that ask for it are
 * redrawn at higher levels. An optional ItemPositioner blends each item toward a position it
 * supplies, weighted by the FlingAnimator's value. Scroll changes pass through setScrollOffset,
 * which updates the measurer and notifies the GridListener.
 */
package com.dalrifen.babyshow.ui;

import com.dalrifen.babyshow.R;
import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalrifen.babyshow.common.Check;
import com.dalrifen.babyshow.util.ListNode;
import com.dalrifen.babyshow.util.NodeList;

import java.util.ArrayList;
import java.util.HashMap;

public class ScrollGridLayout extends ContentPane {
    final FlipTransform scroller;
    private final HashMap itemsByKey;
    public NodeList items;
    private ArrayList pendingItems;
    private ArrayList nextItems;
    private boolean hadChanges;
    private FlingAnimator flingAnim;
    private final Transform tmpBounds;
    private final GestureDetector gestureDetector;
    final GridMeasurer layout;
    final FlingScroller flingScroller;
    boolean touchLocked;
    EdgeListener scrollEdgeListener;
    GridListener listener;
    private int pendingScrollItem;
    int scrollMode;
    private ItemPositioner adapter;
    static int gridSpacing = 0;

    public ScrollGridLayout(Context context) {
        scroller = new FlipTransform();
        itemsByKey = new HashMap();
        items = ListNode.newList();
        pendingItems = new ArrayList();
        nextItems = new ArrayList();
        hadChanges = false;
        flingAnim = null;
        tmpBounds = new Transform();
        layout = new GridMeasurer();
        pendingScrollItem = -1;
        scrollMode = 0;
        gestureDetector = new GestureDetector(context, new GestureHandler(this));
        flingScroller = new FlingScroller(context);
        // gridSpacing is static, so the grid constructed last sets it for every GridMeasurer.
        gridSpacing = context.getResources().getDimensionPixelSize(R.dimen.actionbar_top_height);
    }

    protected void onViewportChanged(int width, int height) {
    }

    public void setAdapter(ItemPositioner adapter) {
        this.adapter = adapter;
        // Each new adapter gets a new FlingAnimator whose value drives the blend in drawItem; a
        // redraw is requested only when items exist.
        flingAnim = new FlingAnimator();
        flingAnim.reset();
        if (itemsByKey.size() != 0)
            invalidate();
    }

    /**
     * Returns the item's render flags: bit 1 asks for another pass at the next level, and bit 2
     * means it is still animating.
     */
    private int drawItem(GLCanvas canvas, LayoutItem item, float interp,
            int level, boolean scrolling) {
        canvas.save(6);
        Transform bounds = item.bounds;
        if(this.adapter != null) {
            // The adapter works in view coordinates, so scroll is removed before the query and
            // added back to its answer.
            Transform startBounds = tmpBounds;
            startBounds.set(item.bounds);
            startBounds.x -= scrollX;
            startBounds.y -= scrollY;
            Transform endBounds = this.adapter.getPosition(item.item.getCacheKey(), startBounds);
            endBounds.x += scrollX;
            endBounds.y += scrollY;
            bounds = tmpBounds;
            // The blend is written into tmpBounds, a single Transform reused for every item.
            Transform.interpolate(endBounds, item.bounds, bounds, interp);
        }
        canvas.setAlpha(bounds.alpha);
        canvas.translate(bounds.x, bounds.y, bounds.z);
        canvas.rotate(bounds.rotation, 0.0F, 0.0F, 1.0F);
        int result = item.item.render(canvas, level);
        canvas.restore();
        return result;
    }

    private void setScrollOffset(int offset, boolean force) {
        if(!force && offset == scrollY)
            return;

        scrollY = offset;
        layout.setScrollOffset(offset);
        // A listener must be set before any scroll change, because this dereferences it.
        notifyPageChanged(offset);
    }

    public void dispatchItemBounds(GlLock lock) {
        lock.clear();
        NodeList items = this.items;
        LayoutItem item = (LayoutItem)items.getFirst();
        Transform bounds = new Transform();
        // One Transform instance is refilled and passed to every put, shifted into view
        // coordinates.
        for(; item != null; item = (LayoutItem)items.getNext(item)) {
            bounds.set(item.bounds);
            bounds.x -= scrollX;
            bounds.y -= scrollY;
            lock.put(Long.valueOf(item.item.getCacheKey()), bounds);
        }
    }

    public void addItem(Transform src, Transform dst,
            AnimationTarget dataKey) {
        // The target must be a BitmapTexture; a fullWidth source is sized to the view width
        // instead of one column.
        BitmapTexture texture = (BitmapTexture) dataKey;

        if(texture.source != null
                && texture.source.fullWidth) {
            dataKey.setSize(layout.getViewWidth(), layout.getRowHeight());
        } else {
            dataKey.setSize(layout.getColumnWidth(), layout.getRowHeight());
        }
        LayoutItem item = new LayoutItem(dataKey, src, dst);
        items.addLast(item);
        // Keyed by the target itself so that removeItem can unlink it.
        itemsByKey.put(dataKey, item);
    }

    public void setListener(GridListener listener) {
        this.listener = listener;
    }

    public void setLayoutConfig(LayoutConfig layoutConfig) {
        layout.setConfig(layoutConfig);
    }

    public void removeItem(AnimationTarget key) {
        LayoutItem item = (LayoutItem) itemsByKey.remove(key);
        if(item != null)
            item.unlink();
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected void onDraw(GLCanvas canvas) {
        super.onDraw(canvas);

        boolean stillAnimating = false;
        long now = canvas.getAnimationTime();
        stillAnimating |= flingScroller.advanceAnimation(now);
        // oldScroll lets the edge check tell whether this frame is the one that reached 0 or
        // maxScroll.
        int oldScroll = scrollY;
        setScrollOffset(flingScroller.getPosition(), false);
        boolean scrolling = false;
        if(scrollMode == 0) {
            int maxScroll = layout.getMaxScroll();
            // Only the frame that arrives at an end passes the velocity on, with its sign flipped
            // at the bottom end; a NaN velocity is dropped.
            if(oldScroll > 0 && scrollY == 0
                    || oldScroll < maxScroll && scrollY == maxScroll) {
                float v = flingScroller.getCurrVelocity();
                if(scrollY == maxScroll)
                    v = -v;

                if(!Float.isNaN(v))
                    scroller.dragBackward(v);
            }
            scrolling = scroller.isAnimating();
        }
        stillAnimating |= scrolling;

        // Until setAdapter creates the animator, the blend weight stays 1.
        float t = 1.0F;
        if(flingAnim != null) {
            stillAnimating |= flingAnim.update(now);
            t = flingAnim.value;
        }

        // Items are in content coordinates; translating by -scrollY scrolls them, and the
        // translation is undone after drawing.
        canvas.translate(0.0F, -scrollY, 0.0F);
        NodeList items = this.items;
        LayoutItem item = (LayoutItem) items.getLast();
        do {
            if(item == null)
                break;
            int rf = drawItem(canvas, item, t, 0, scrolling);
            if((rf & 1) != 0)
                pendingItems.add(item);
            stillAnimating |= (rf & 2) != 0;
            item = (LayoutItem) items.getPrevious(item);
        } while(true);

        // Items that asked for another pass are drawn again at the next level
        for(int level = 1; !pendingItems.isEmpty(); level++) {
            int n = pendingItems.size();
            for(int i = 0; i < n; i++) {
                item = (LayoutItem) pendingItems.get(i);
                int rf = drawItem(canvas, item, t, level, scrolling);
                if((rf & 1) != 0)
                    nextItems.add(item);
                stillAnimating |= (rf & 2) != 0;
            }

            // The lists are swapped so the next level draws what this level deferred, reusing both
            // ArrayLists.
            pendingItems.clear();
            ArrayList tmp = nextItems;
            nextItems = pendingItems;
            pendingItems = tmp;
        }

        canvas.translate(0.0F, scrollY, 0.0F);
        if(stillAnimating)
            invalidate();
        // onScrollFinished fires once, on the first frame without animation after a frame that was
        // animating.
        if(hadChanges && !stillAnimating && scrollEdgeListener != null)
            scrollEdgeListener.onScrollFinished();
        hadChanges = stillAnimating;
    }

    @Override
    public void addComponent(ContentPane contentpane) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        if(changed) {
            int startIndex = layout.getVisibleStart();
            int endIndex = layout.getVisibleEnd();
            // The midpoint of the visible index range stays in view across the resize; for
            // example, range 12..48 keeps item 30.
            int oldPos = (startIndex + endIndex) / 2;
            layout.setViewSize(right - left, bottom - top);
            ensureItemVisible(oldPos);
            onViewportChanged(right - left, bottom - top);
            if(scrollMode == 0)
                scroller.setSize(right - left, bottom - top);
        }
    }

    @Override
    protected boolean onTouchEvent(MotionEvent event) {
        if(scrollEdgeListener != null)
            scrollEdgeListener.onTouch();

        // Every event reaches the gesture detector before the action is checked.
        gestureDetector.onTouchEvent(event);
        switch(event.getAction()) {
        // On ACTION_DOWN, a touch that stops a running fling sets touchLocked, and tap and long
        // press then ignore it.
        case 0:
            touchLocked = !flingScroller.isFinished();
            flingScroller.forceFinished();
            break;

        // ACTION_UP resets the FlipTransform.
        case 1:
            scroller.reset();
            invalidate();
            break;
        }
        return true;
    }

    protected void notifyPageChanged(int scrollOffset) {
        int maxScroll = layout.getMaxScroll();
        listener.onPageChanged(scrollOffset, maxScroll);
    }

    public void setDecoration(DataProvider dataProvider) {
        layout.setDataProvider(dataProvider);
    }

    public void scrollToItem(int position) {
        int count = layout.itemCount;
        if(position >= 0 && position < count) {
            Rect r = layout.getItemRect(position);
            // Centres the item; for example, rect 1000..1264 in a view 1600 tall gives (2264 -
            // 1600) / 2 = 332 before clamping.
            scrollToOffset((r.top + r.bottom - getHeight()) / 2);
        }
    }

    public void ensureItemVisible(int index) {
        Rect rect = layout.getItemRect(index);
        int scroll = scrollY;
        int height = getHeight();
        int bottom = scroll + height;
        int newScroll = scroll;
        // An item taller than the view leaves the scroll unchanged; otherwise the smallest move
        // brings the whole rect into view.
        if(height >= rect.bottom - rect.top)
            if(rect.top < scroll)
                newScroll = rect.top;
            else if(rect.bottom > bottom)
                newScroll = rect.bottom - height;
        scrollToOffset(newScroll);
    }

    public void scrollToOffset(int offset) {
        // The FlingScroller position is set too, because the next onDraw copies it back into
        // scrollY.
        offset = Check.clamp(offset, 0, layout.getMaxScroll());
        flingScroller.setPosition(offset);
        setScrollOffset(offset, false);
    }

    public Rect getItemRect(int index) {
        return layout.getItemRect(index);
    }

    public HitResult getItemInfo(int index) {
        return layout.getItemInfo(index);
    }

    public boolean setItemCount(int itemCount) {
        boolean result = layout.setItemCount(itemCount);
        if(pendingScrollItem != -1) {
            scrollToItem(pendingScrollItem);
            pendingScrollItem = -1;
        }
        // Forced so the listener and visible range see the rebuilt layout even if scrollY is
        // unchanged.
        setScrollOffset(scrollY, true);
        return result;
    }

    public int getMinOffset() {
        // These return visible item indexes, not pixel offsets.
        return layout.getVisibleStart();
    }

    public int getMaxOffset() {
        return layout.getVisibleEnd();
    }

}
