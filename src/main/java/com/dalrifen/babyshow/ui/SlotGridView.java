package com.dalrifen.babyshow.ui;

import android.graphics.Rect;

import com.dalrifen.babyshow.app.ActivityHost;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.Reloadable;
import com.dalrifen.babyshow.data.adapter.MediaSetAdapter;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The picker pages' grid: a ScrollGridLayout over the rows of a MediaSetAdapter, which is also its
 * DataProvider. It keeps one SlotItem for each row of the measurer's visible range, at the row's
 * rectangle, and drops the items that scroll out of it or whose row changed; gestures go to the
 * page's SlotGestureListener.
 */
public class SlotGridView extends ScrollGridLayout implements Reloadable {
    final ActivityHost host;
    ItemRenderer renderer;
    private MediaSetAdapter model;
    private final HashMap<Integer, SlotItem> slots = new HashMap<Integer, SlotItem>();

    /**
     * scrollMode 0 stretches the content at its ends (ScrollGridLayout).
     */
    public SlotGridView(ActivityHost host, LayoutConfig config, int scrollMode) {
        super(host.getContext());
        this.host = host;
        this.scrollMode = scrollMode;
        setLayoutConfig(config);
    }

    public void setItemPositioner(ItemPositioner positioner) {
        setAdapter(positioner);
    }

    public void setSlotRenderer(ItemRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    /**
     * Must come before setModel, which reports the first page change.
     */
    public void setGestureListener(SlotGestureListener listener) {
        setListener(listener);
    }

    public void setModel(MediaSetAdapter model) {
        this.model = model;
        setDecoration(model);
        model.setModelListener(this);
        reload();
    }

    /**
     * Stores where each item is drawn, for the next page's positioner.
     */
    public void savePositions(GlLock lock) {
        dispatchItemBounds(lock);
    }

    public void setCenterIndex(int index) {
        scrollToItem(index);
    }

    /**
     * The model's rows changed: new count, then the visible items again.
     */
    @Override
    public void reload() {
        lockRendering();
        try {
            setItemCount(model.size());
        } finally {
            unlockRendering();
        }
    }

    public void pause() {
        for (SlotItem slot : slots.values()) {
            removeItem(slot);
            slot.recycle();
        }
        slots.clear();
    }

    public void resume() {
        updateSlots();
    }

    @Override
    protected void notifyPageChanged(int scrollOffset) {
        super.notifyPageChanged(scrollOffset);
        updateSlots();
    }

    @Override
    protected void onViewportChanged(int width, int height) {
        updateSlots();
    }

    private void updateSlots() {
        if (model == null || renderer == null || getWidth() == 0) {
            return;
        }
        int start = getMinOffset();
        int end = getMaxOffset();
        Iterator<HashMap.Entry<Integer, SlotItem>> it = slots.entrySet().iterator();
        while (it.hasNext()) {
            HashMap.Entry<Integer, SlotItem> entry = it.next();
            int position = entry.getKey();
            SlotItem slot = entry.getValue();
            if (position < start || position >= end || model.getItem(position) != slot.source) {
                removeItem(slot);
                slot.recycle();
                it.remove();
            }
        }
        for (int position = start; position < end; position++) {
            MediaItem item = model.getItem(position);
            if (item == null) {
                continue;
            }
            SlotItem slot = slots.get(position);
            if (slot == null) {
                slot = new SlotItem(this, item, position);
                addItem(slot.bounds, slot.bounds, slot);
                slots.put(position, slot);
            }
            Rect rect = getItemRect(position);
            slot.bounds.set(rect.left, rect.top, 0, 0, 1);
            slot.setSize(rect.width(), rect.height());
            slot.activate();
        }
        invalidate();
    }
}
