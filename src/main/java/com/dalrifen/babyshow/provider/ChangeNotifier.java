/*
 * Holds the provider root URI and sends change notifications, which request a network sync unless
 * the URI carries the sync-adapter flag.
 */
package com.dalrifen.babyshow.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

public class ChangeNotifier {
    public static final Uri contentUri;

    static {
        contentUri = Uri.parse("content://com.dalrifen.babyshow.provider");
    }

    // Changes made by the sync adapter are not synced back to the network
    public static void notifyChange(ContentResolver resolver, Uri uri) {
        if (isSyncAdapter(uri)) {
            resolver.notifyChange(uri, null, false);
        } else {
            resolver.notifyChange(uri, null, true);
        }
    }

    public static boolean isSyncAdapter(Uri uri) {
        // A missing parameter yields null, which TextUtils.equals treats as unequal, so only the
        // exact value true counts.
        return TextUtils.equals("true", uri.getQueryParameter("caller_is_syncadapter"));
    }
}
