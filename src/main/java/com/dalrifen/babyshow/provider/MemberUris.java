/*
 * Member collection URI, made of the provider root plus a member path segment that PSProvider
 * matches.
 */
package com.dalrifen.babyshow.provider;

import android.net.Uri;

import com.dalrifen.babyshow.database.contract.MemberBaseContract;

public class MemberUris extends MemberBaseContract {
    public static final Uri memberUri;

    static {
        memberUri = ChangeNotifier.contentUri.buildUpon().appendPath("member").build();
    }
}
