package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.ui.SlotGestureListener;

/**
 * Only taps act: a tap toggles that slot and a long tap selects a range.
 */
class PageEventListener extends SlotGestureListener {
    final CreatePage owner;
    PageEventListener(final CreatePage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int i) {
        owner.toggleSelection(i);
    }

    @Override
    public void onItemLongPress(int i) {
        owner.selectRange(i);
    }
}
