/*
 * Friend collection URI, made of the provider root plus a friend path segment that PSProvider
 * matches.
 */
package com.dalrifen.babyshow.provider;

import android.net.Uri;

import com.dalrifen.babyshow.database.contract.FriendBaseContract;

public class FriendUris extends FriendBaseContract {
    public static final Uri friendUri;

    static {
        friendUri = ChangeNotifier.contentUri.buildUpon().appendPath("friend").build();
    }
}
