/*
 * Volley success listener for an album-update request: it casts the response to
 * SendAlbumUpdateResponse and logs its code under the tag "UpLoadActivity".
 */
package com.dalrifen.babyshow.ui.activity;

import com.android.volley.Response;
import com.dalrifen.babyshow.event.message.SendAlbumUpdateResponse;
import com.dalrifen.babyshow.util.AppLog;

class HomePageAlbumUpdateCallback implements Response.Listener {
    final HomePageActivity activity;

    HomePageAlbumUpdateCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * This only logs the result code. Nothing on screen changes, whatever the code is.
     */
    public void handleUpdateResponse(SendAlbumUpdateResponse response) {
        AppLog.logInfo("UpLoadActivity", "sendalbumupdate:" + response.code);
    }

    @Override
    public void onResponse(Object paramObject) {
        // A response of any other type makes this cast throw ClassCastException.
        handleUpdateResponse((SendAlbumUpdateResponse) paramObject);
    }
}
