package com.dalrifen.babyshow.data;

/**
 * Called by MediaSet.forEachItem with each item and its position.
 */
public interface ItemVisitor {
    void onItem(int index, MediaItem item);
}
