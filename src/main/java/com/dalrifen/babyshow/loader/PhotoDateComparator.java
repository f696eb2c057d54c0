/*
 * Orders Photo objects newest first by getCreatedDate(). AlbumPhotosLoader uses it to sort the
 * photos inside each group.
 */
package com.dalrifen.babyshow.loader;

import com.dalrifen.babyshow.model.Photo;

import java.util.Comparator;

public class PhotoDateComparator implements Comparator {
    final AlbumPhotosLoader loader;

    public PhotoDateComparator(AlbumPhotosLoader albumPhotosLoader) {
        this.loader = albumPhotosLoader;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByCreatedDate((Photo) o1, (Photo) o2);
    }

    public int compareByCreatedDate(Photo object1, Photo object2) {
        int retval = 0;
        long date1 = object1.getCreatedDate();
        long date2 = object2.getCreatedDate();
        // Only the sign of the difference matters. Dates 200 and 100 give -1, so 200 sorts first,
        // and equal dates return 0.
        if (date1 - date2 > 0L) {
            retval = -1;
        } else if (date1 - date2 < 0L) {
            retval = 1;
        }
        return retval;
    }
}
