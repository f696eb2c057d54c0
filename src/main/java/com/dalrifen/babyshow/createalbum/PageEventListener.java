package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.ui.SlotGestureListener;

/**
 * Only taps act: a tap toggles that slot and a long tap selects a range. Down, press and release
 * do nothing.
 */
class PageEventListener extends SlotGestureListener {
    final CreatePage owner;
    PageEventListener(final CreatePage owner) {
        this.owner = owner;
    }

    @Override
    public void onDown() {

    }

    @Override
    public void onPress(int i) {

    }

    @Override
    public void onTap(int i) {
        owner.toggleSelection(i);
    }

    @Override
    public void onRelease(int i) {

    }

    @Override
    public void onLongTap(int i) {
        owner.selectRange(i);
    }
}
