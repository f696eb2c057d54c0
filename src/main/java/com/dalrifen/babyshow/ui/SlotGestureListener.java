package com.dalrifen.babyshow.ui;

/**
 * Grid callbacks with nothing done by default, so a page overrides only those it needs.
 */
public abstract class SlotGestureListener implements GridListener {

    @Override
    public void onPressCancel() {
    }

    @Override
    public void onItemLongPress(int item) {
    }

    @Override
    public void onItemPress(int item) {
    }

    @Override
    public void onItemClick(int item) {
    }

    @Override
    public void onHeaderClick(int item) {
    }

    @Override
    public void onPageChanged(int current, int max) {
    }
}
