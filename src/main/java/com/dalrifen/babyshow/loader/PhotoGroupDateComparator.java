/*
 * Orders PhotoGroup objects newest first by the date taken of each group's first photo.
 * AlbumPhotosLoader uses it in its date-taken mode.
 */
package com.dalrifen.babyshow.loader;

import com.dalrifen.babyshow.data.PhotoGroup;
import com.dalrifen.babyshow.model.Photo;

import java.util.Comparator;

class PhotoGroupDateComparator implements Comparator {
    final AlbumPhotosLoader loader;

    PhotoGroupDateComparator(AlbumPhotosLoader albumPhotosLoader) {
        this.loader = albumPhotosLoader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDateTaken((PhotoGroup) o1, (PhotoGroup) o2);
    }

    public int compareByDateTaken(PhotoGroup object1, PhotoGroup object2) {
        // Only the first photo is read, so every group needs a non-empty photo list. In date mode
        // each group holds just the one photo it was built for.
        long taken1 = ((Photo) object1.getPhotos().get(0)).getDateTaken();
        long taken2 = ((Photo) object2.getPhotos().get(0)).getDateTaken();
        if (taken1 > taken2) {
            return -1;
        }
        return taken1 < taken2 ? 1 : 0;
    }
}
