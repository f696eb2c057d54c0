/*
 * Computes geometry for a sectioned media grid: columns and cell size from a LayoutConfig, cell
 * rectangles, hit tests, and the visible index range for the current scroll offset. The flat index
 * space puts a full-width strip at 0 and one cell below it at 1; from 2 on, each subset of the
 * root MediaSet takes one header slot followed by its items. setConfig and setDataProvider must be
 * called before setViewSize or setItemCount, because both rerun recomputeSizes, which dereferences
 * the config and hit-tests through the provider. setScrollOffset only refreshes the visible range.
 */
package com.dalrifen.babyshow.ui;

import android.graphics.Rect;

import com.dalrifen.babyshow.data.MediaSet;
import com.dalrifen.babyshow.util.DisplayUtils2;

public class GridMeasurer {

    public GridMeasurer() {
        contentHeight = 0;
        scrollOffset = 0;
        topPadding = 0;
        viewWidth = 0;
        viewHeight = 0;
        spacing = 0;
        headerHeight = DisplayUtils2.scaleByDensityRounded(34);
        columnWidth = 0;
        rowHeight = 0;
    }

    private void computeLayout(int height, int width, int rowH, int colW,
            int[] offset) {
        // Counts the columns that fit when each takes colW plus one gap and the last gap is
        // dropped: width 1080, colW 264, gap 8 gives 1088 / 272 = 4.
        columns = (spacing + width) / (spacing + colW);
        if(columns == 0)
            columns = 1;

        // With fewer items than columns, only the used columns are centred; offset[0] is the
        // resulting left margin.
        int actualColumns = Math.min(columns, itemCount);
        offset[0] = (width - (spacing * (actualColumns - 1) + colW * actualColumns)) / 2;
        int rows = (itemCount + columns - 1) / columns;
        contentHeight = spacing * (rows - 1) + rowH * rows;
        // With a data provider, the plain row estimate is replaced by the bottom of the last
        // item's rect, which includes section headers and the top area.
        if(dataProvider != null)
            contentHeight = getItemRect(itemCount - 1).bottom;
        // offset[1] centres short content vertically and is never negative.
        offset[1] = Math.max(0, (height - contentHeight) / 2);
    }

    private void updateVisibleRange(int start, int end) {
        if(start == visibleStart && end == visibleEnd)
            return;

        // An empty or inverted range collapses to 0..0.
        if(start < end) {
            visibleStart = start;
            visibleEnd = end;
        } else {
            visibleEnd = 0;
            visibleStart = 0;
        }
    }

    /**
     * config must be set before setViewSize or setItemCount, because it is dereferenced here. A
     * fixed slot width turns spacing off. Otherwise rowCount columns share the width and cells
     * are square; for example, width 1080, 4 columns and gap 8 give (1080 - 24)/4 = 264.
     */
    private void recomputeSizes() {
        if(config.slotWidth != -1) {
            spacing = 0;
            columnWidth = config.slotWidth;
            rowHeight = config.slotHeight;
        } else {
            int columnCount = config.rowCount;
            spacing = config.slotGap;
            columnWidth = Math.max(1, (viewWidth - (columnCount - 1) * spacing) / columnCount);
            rowHeight = columnWidth;
        }
        // The margins are kept so setItemCount can report whether they moved.
        int offset[] = new int[2];
        computeLayout(viewHeight, viewWidth, rowHeight, columnWidth, offset);
        prevPadding = offset[0];
        prevOffset = offset[1];
        updateScrollRange();
    }

    private void updateScrollRange() {
        // The first visible cell is searched from the scroll offset minus the static gridSpacing
        // that ScrollGridLayout sets, clamped at 0.
        int scroll = scrollOffset - ScrollGridLayout.gridSpacing;
        if(scroll < 0)
            scroll = 0;
        HitResult hitTest = hitTest(0, scroll, true);
        if(hitTest.index < 0)
            hitTest.index = 0;
        int startIndex = Math.max(0, hitTest.index);

        // Two bands of header, row and gap are added past the view bottom as slack; for example,
        // view 1600, header 34, row 264 and gap 8 give scroll + 1600 + 612.
        int maxHeight = scroll + viewHeight + (headerHeight + rowHeight + spacing) * 2;
        hitTest = hitTest(0, maxHeight, true);
        if(hitTest.index < 0 && startIndex > 0)
            hitTest.index = itemCount;
        maxHeight = hitTest.index;
        // The range is capped at 36 indexes past the start and at itemCount.
        hitTest.index = Math.min(startIndex + 360 / 10, maxHeight);
        maxHeight = Math.min(itemCount, hitTest.index);
        updateVisibleRange(startIndex, maxHeight);
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Adds the scroll offset to map view coordinates into content coordinates, with exact
     * matching, so a point below every section or on an empty cell gives -1.
     */
    public HitResult getItemAtPoint(float xf, float yf) {
        int x = (int) xf;
        int y = (int) yf;
        return hitTest(x, y + scrollOffset, false);
    }

    /**
     * Walks the sections from top to bottom, accumulating each section's bottom in offset and its
     * flat-index start in totalItems, and returns on the first band that contains y. y is in
     * content coordinates, below topPadding.
     */
    public HitResult hitTest(int x, int y, boolean nearestMatch) {

        HitResult ret = new HitResult();
        ret.section = -1;
        HitResult hitResult = ret;
        MediaSet d = dataProvider.getRootSet();

        if(d != null) { // set根目录
            // A header band is headerHeight plus one gap.
            int sectionHeaderHeight = headerHeight + spacing;
            int offset = 0;
            int totalItems = 0;
            int totalSections = d.getSubSetCount();
            for (int i = 0; i < totalSections; i++) {
                MediaSet subSet = d.getSubSet(i);
                if(subSet == null)
                    return hitResult;
                int count = subSet.getMediaItemCount();
                int lastItemIndex = count - 1;
                // For example, 10 items in 4 columns give lastItemIndex 9 and 9 / 4 + 1 = 3 rows.
                int rowCount = lastItemIndex / columns + 1;
                int lastRow = lastItemIndex / columns;
                int lastColumn = lastItemIndex - columns * lastRow;
                int sectionRect = (rowHeight + spacing) * rowCount + sectionHeaderHeight + offset;
                // 考虑第一个cover
                int nextStart = totalItems + count + 1;
                // Points at or above topPadding hit the top bar only in the first column, and
                // since that returns on the first pass, index and section are both 0; other
                // columns hit nothing in the loop.
                if (y <= topPadding) {
                    if(x < columnWidth) {
                        hitResult.index = totalItems;
                        hitResult.section = i;
                        hitResult.isTopBar = true;
                        return hitResult;
                    }
                } else {
                    // The band above this section's cells is its header; the +2 skips the two top
                    // slots, matching getItemRect.
                    if(y < offset + sectionHeaderHeight + topPadding) {
                        hitResult.index = totalItems + 2;
                        hitResult.section = i;
                        hitResult.isSpecial = true;
                        return hitResult;
                    }
                    if(offset + sectionHeaderHeight + topPadding <= y && y <= sectionRect + topPadding) {
                        // The column is clamped to the last one, so x in the right margin still
                        // maps to a cell.
                        int column = Math.min(columns - 1, x / (columnWidth + spacing));
                        int row = (y - offset - sectionHeaderHeight - topPadding) / (rowHeight + spacing);
                        int index = row * columns + column;
                        // nearestMatch clamps to the section's last item instead of missing; for
                        // example, row 2, column 3 in 4 columns is index 11, clamped to 9 for 10
                        // items.
                        if(nearestMatch)
                            index = Math.min(count - 1, index);
                        else
                        if(index >= count)
                            break;
                        // +1 skips the section header and +2 the top slots; the first section's
                        // first cell is flat index 3.
                        hitResult.index = totalItems + index + 1 + 2;
                        hitResult.section = i;
                        hitResult.isSpecial = false;
                        return hitResult;
                    }
                }
                totalItems = nextStart;
                offset = sectionRect;
            }
            // Falling past every section gives itemCount with nearest matching, and -1 otherwise.
            if(nearestMatch) {
                hitResult.index = itemCount;
                hitResult.isSpecial = false;
            } else {
                hitResult.index = -1;
            }
            return hitResult;
        } else {
            return hitResult;
        }
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        recomputeSizes();
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void setConfig(LayoutConfig config) {
        this.config = config;
    }

    public boolean setItemCount(int count) {
        itemCount = count;
        int oldPrevOffset = prevOffset;
        int oldPrevPadding = prevPadding;
        recomputeSizes();
        // Reports whether the centring margins changed, which shifts every cell.
        return oldPrevPadding != prevPadding
                || oldPrevOffset != prevOffset;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    /**
     * Maps a flat index to content coordinates. Sections stack below topPadding: a full-width
     * header at headerHeight, then rows of cells. Without a provider, a root set or items, the
     * result is an empty rect; an index past every section gives a zero-size rect at topPadding.
     */
    public Rect getItemRect(int position) {
        int bottom;
        Rect rect;
        
        // topPadding is assigned only here, as two gaps plus one row and one header; hitTest reads
        // it, and recomputeSizes sets it through computeLayout once a provider exists.
        topPadding = spacing * 2 + rowHeight + headerHeight;
        if (dataProvider == null || itemCount <= 0) {
            return new Rect(0, 0, 0, 0);
        }
        
        MediaSet rootSet = dataProvider.getRootSet();
        if (rootSet == null) {
            return new Rect(0, 0, 0, 0);
        }
        
        if(position == 0) {
            rect = new Rect(0, 0, viewWidth, headerHeight);
            return rect;
        }
        
        if(position == 1) {
            rect = new Rect(0, headerHeight, columnWidth, headerHeight + rowHeight);
            return rect;
        }
        
        int actualPosition = position;
        if (position > 1) {
            actualPosition = actualPosition - 2;
        }

        int currentRow = 0;
        int currentHeight = headerHeight;
        int itemCountBefore = 0;

        int viewWdith = viewWidth;
        int totalSections = rootSet.getSubSetCount();

        for (int i = 0; i < totalSections; i++) {
            MediaSet subSet = rootSet.getSubSet(i);
            if (subSet == null) {
                continue;
            }
            
            int fcCover = subSet.getMediaItemCount();
            if(actualPosition == itemCountBefore) {
                // currentRow also counts one row per earlier header, so subtracting i leaves cell
                // rows, and each header then adds headerHeight plus a gap. After a first section
                // of 10 items in 4 columns, currentRow is 4, so the second header's top is
                // topPadding + 3 × (row + gap) + header + gap.
                int rowOffset = (currentRow - i) * (rowHeight + spacing);
                int top = topPadding + rowOffset + (i * (currentHeight + spacing));
                bottom = top + currentHeight;
                rect = new Rect(0, top, viewWdith, bottom);
                return rect;
            }
            if(itemCountBefore < actualPosition && actualPosition <= itemCountBefore + fcCover) {
                int indexInSet = actualPosition - itemCountBefore - 1;// cover占一个位置
                int rowInSet = indexInSet / columns;
                int colInSet = indexInSet - columns * rowInSet;
                int left = colInSet * (columnWidth + spacing);
                // This reduces to currentRow + rowInSet + 1, the +1 being this section's header
                // row, which the (i + 1) term turns back into a header band.
                int currRow = (currentRow + rowInSet + 2) - 1;
                int rowOffset = (currRow - (i + 1)) * (rowHeight + spacing);
                int top = topPadding + rowOffset + ((i+1) * (currentHeight + spacing));
                int right = left + columnWidth;
                bottom = top + rowHeight;
                rect = new Rect(left, top, right, bottom);
                return rect;
            }

            int cntInSet = fcCover;
            int indexInSet = cntInSet - 1;
            int rowInSet = indexInSet / columns;
            int lastColumn = indexInSet - columns * rowInSet;
            // Skip the section: its cell rows plus one header row, and its items plus the header
            // slot.
            currentRow += (rowInSet + 2);
            itemCountBefore += (cntInSet + 1);
        }
        bottom = topPadding + 0;
        rect = new Rect(0, bottom, 0, bottom);
        return rect;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    /**
     * Classifies a flat index: 0, 1 and each section header are isSpecial, and a cell inside a
     * section is isEdge. Any other index, or a missing provider or root set, returns all flags
     * false.
     */
    public HitResult getItemInfo(int i) {
        HitResult info;
        info = new HitResult();
        if (dataProvider == null || itemCount <= 0) {
            return info;
        }

        MediaSet d = dataProvider.getRootSet();
        if(d == null) { // set根目录
            return info;
        }
        
        if(i >= 2) {
            i -= 2;
        } else {
            info.isSpecial = true;
            return info;
        }
        
        int itemCountBefore = 0;
        int run_icount = 0;
        int totalSections = d.getSubSetCount();
        for(int section = 0; section < totalSections; section++) {
            MediaSet subSet = d.getSubSet(section);
            if(subSet == null)
                continue;
            run_icount = subSet.getMediaItemCount();
            if(i == itemCountBefore) {
                info.isSpecial = true;
                return info;
            }
            if(itemCountBefore < i && i <= itemCountBefore + run_icount) {
                int indexInSet = i - itemCountBefore - 1;
                int rowInSet = indexInSet / columns;
                int colInSet = indexInSet - columns * rowInSet;
                info.isEdge = true;
                return info;
            }

            int cntInSet = run_icount;
            int indexInSet = cntInSet - 1;
            int rowInSet = indexInSet / columns;
            int colInSet = indexInSet - columns * rowInSet;
            itemCountBefore += (cntInSet + 1);
        }
        return info;
    }

    public int getVisibleStart() {
        return visibleStart;
    }

    public void setScrollOffset(int offset) {
        // An unchanged offset skips rebuilding the visible range.
        if(scrollOffset == offset) {
            return;
        } else {
            scrollOffset = offset;
            updateScrollRange();
            return;
        }
    }

    public int getVisibleEnd() {
        return visibleEnd;
    }

    public int getMaxScroll() {
        // Content shorter than the view gives 0, which also makes GestureHandler refuse flings.
        int result = contentHeight - viewHeight;
        if(result <= 0)
            result = 0;
        return result;
    }


    private int topPadding;
    private int contentHeight;
    int itemCount;
    private int scrollOffset;
    private int prevOffset;
    private int prevPadding;
    private int visibleStart;
    private int visibleEnd;
    private int rowHeight;
    private int columnWidth;
    private DataProvider dataProvider;
    private LayoutConfig config;
    private int columns;
    private int viewWidth;
    private int viewHeight;
    private int spacing;
    private int headerHeight;
}
