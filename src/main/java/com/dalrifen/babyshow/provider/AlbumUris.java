/*
 * Album collection URI under the provider root, plus a builder for URIs that change a photo count.
 */
package com.dalrifen.babyshow.provider;

import android.content.ContentUris;
import android.net.Uri;

import com.dalrifen.babyshow.database.contract.AlbumBaseContract;

public class AlbumUris extends AlbumBaseContract {
    public static final Uri albumUri;

    static {
        albumUri = ChangeNotifier.contentUri.buildUpon().appendPath("album").build();
    }

    /**
     * Example: id 7 and inc 2 give .../album/7/photo_count/2, which PSProvider.insert adds to
     * remote_photo_count.
     */
    public static Uri buildPhotoCountUri(long id, int inc) {
        return ContentUris.withAppendedId(albumUri, id).buildUpon().appendPath("photo_count").appendPath(String.valueOf(inc)).build();
    }
}
