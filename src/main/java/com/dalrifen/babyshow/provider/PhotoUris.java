/*
 * Photo collection URI and the photo/recent base; PSProvider.query reads a count appended to the
 * second as its N.
 */
package com.dalrifen.babyshow.provider;

import android.net.Uri;

import com.dalrifen.babyshow.database.contract.PhotoBaseContract;

public class PhotoUris extends PhotoBaseContract {
    public static final Uri photoUri;
    public static final Uri recentPhotoUri;

    static {
        photoUri = ChangeNotifier.contentUri.buildUpon().appendPath("photo").build();
        recentPhotoUri = photoUri.buildUpon().appendPath("recent").build();
    }
}
