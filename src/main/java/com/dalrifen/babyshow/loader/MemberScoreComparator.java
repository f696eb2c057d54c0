/*
 * Orders MediaItem objects by ascending getSize(). AlbumPhotosLoader uses it to sort each photo
 * group's media items.
 */
package com.dalrifen.babyshow.loader;

import com.dalrifen.babyshow.data.bean.MediaItem;

import java.util.Comparator;

class MemberScoreComparator implements Comparator {
    final AlbumPhotosLoader loader;

    MemberScoreComparator(AlbumPhotosLoader albumPhotosLoader) {
        this.loader = albumPhotosLoader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByScore((MediaItem) o1, (MediaItem) o2);
    }

    /**
     * Compares sizes directly instead of subtracting them. Sizes 3 and 5 return -1, so the smaller
     * item sorts first, and equal sizes return 0.
     */
    public int compareByScore(MediaItem object1, MediaItem object2) {
        if (object1.getSize() > object2.getSize()) {
            return 1;
        }
        if (object1.getSize() < object2.getSize()) {
            return -1;
        }
        return 0;
    }
}
