/*
 * Orders PhotoGroup objects by descending getTimestamp(), so the latest group comes first.
 * AlbumPhotosLoader uses it when grouping by creation day and creator.
 */
package com.dalrifen.babyshow.loader;

import com.dalrifen.babyshow.data.PhotoGroup;

import java.util.Comparator;

class PhotoGroupRecencyComparator implements Comparator {
    final AlbumPhotosLoader loader;

    PhotoGroupRecencyComparator(AlbumPhotosLoader albumPhotosLoader) {
        this.loader = albumPhotosLoader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByRecency((PhotoGroup) o1, (PhotoGroup) o2);
    }

    public int compareByRecency(PhotoGroup object1, PhotoGroup object2) {
        // Timestamps 300 and 100 return -1, putting 300 first. Equal timestamps return 0, and
        // Collections.sort, being stable, keeps those groups in their existing order.
        if (object1.getTimestamp() > object2.getTimestamp()) {
            return -1;
        }
        return object1.getTimestamp() < object2.getTimestamp() ? 1 : 0;
    }
}
