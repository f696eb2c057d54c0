/*
 * Callbacks the grid sends for item and header press, click and long press, and for scroll offset
 * changes.
 */
package com.dalrifen.babyshow.ui;

public interface GridListener {

    public abstract void onPressCancel();

    public abstract void onItemLongPress(int item);

    public abstract void onItemPress(int item);

    public abstract void onItemClick(int item);

    public abstract void onHeaderClick(int item);

    public abstract void onPageChanged(int current, int max);
}
