package com.dalrifen.babyshow.ui;

import android.content.Context;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.MediaPath;

/**
 * Draws the picker grid's cells and day headers. In MODE_SELECT every selectable entry (one with
 * a path) carries a check mark in its top-right corner, filled when the selection holds its path,
 * and a checked photo is dimmed a little.
 */
public class SelectionSlotRenderer extends ItemRenderer {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECT = 1;

    private static final int PLACEHOLDER_COLOR = 0xFFDDDDDD;
    private static final int HEADER_COLOR = 0xFFF2F2F2;
    private static final int PRESSED_COLOR = 0x40000000;
    private static final int CHECKED_COLOR = 0x30000000;

    private final KeyedSelectionManager selection;
    private final IndicatorImpl checkedIcon;
    private final IndicatorImpl uncheckedIcon;
    private int mode = MODE_NORMAL;

    public SelectionSlotRenderer(Context context, KeyedSelectionManager selection) {
        this.selection = selection;
        checkedIcon = new IndicatorImpl(context, R.drawable.addbottom_select);
        uncheckedIcon = new IndicatorImpl(context, R.drawable.addbottom_not_select);
    }

    public void setDisplayMode(int mode) {
        this.mode = mode;
    }

    /**
     * cell is the entry's picture, null while it loads; path is null for entries that can't be
     * selected.
     */
    @Override
    public void drawItemFull(GLCanvas canvas, ItemCanvasCell cell, int itemWidth, int itemHeight,
            int index, MediaPath path, int rotation, int mediaType, boolean isSelect,
            int labelBackgroundHeight, boolean drawLabel, boolean isDownloading) {
        if (cell != null) {
            drawRotatedItem(canvas, cell, 0, 0, itemWidth, itemHeight, rotation);
        } else {
            canvas.fillRect(0, 0, itemWidth, itemHeight, PLACEHOLDER_COLOR);
        }
        if (isSelect) {
            canvas.fillRect(0, 0, itemWidth, itemHeight, PRESSED_COLOR);
        }
        if (mode != MODE_SELECT || path == null) {
            return;
        }
        boolean checked = selection.isItemChecked(path);
        // a header row takes a mark two thirds of its height, a cell one a third of its side
        boolean header = itemWidth >= itemHeight * 2;
        int size = header ? itemHeight * 2 / 3 : Math.min(itemWidth, itemHeight) / 3;
        if (checked && !header) {
            canvas.fillRect(0, 0, itemWidth, itemHeight, CHECKED_COLOR);
        }
        int margin = (Math.min(itemWidth, itemHeight) - size) / (header ? 2 : 8);
        (checked ? checkedIcon : uncheckedIcon).draw(canvas, itemWidth - size - margin, margin, size, size);
    }

    @Override
    public void drawHeader(GLCanvas canvas, int itemWidth, int itemHeight) {
        canvas.fillRect(0, 0, itemWidth, itemHeight, HEADER_COLOR);
    }

    @Override
    public void recycle() {
        checkedIcon.recycle();
        uncheckedIcon.recycle();
    }
}
