/*
 * Adds each visited item's path to the set passed in, which pruneEmptySubSets then checks for
 * membership.
 */
package com.dalrifen.babyshow.data;

import java.util.HashSet;

class ItemKeyCollector implements ItemVisitor {

    final FilteredAlbumSet owner;
    private final HashSet keys;

    ItemKeyCollector(FilteredAlbumSet filteredalbumset, HashSet hashset) {
        this.owner = filteredalbumset;
        this.keys = hashset;
    }

    @Override
    public void onItem(int i, MediaItem mediaitem) {
        keys.add(mediaitem.getPath());
    }
}
