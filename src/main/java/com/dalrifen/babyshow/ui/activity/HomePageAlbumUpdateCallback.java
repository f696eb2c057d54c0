package com.dalrifen.babyshow.ui.activity;

import com.a.a.x;
import com.dalrifen.babyshow.event.message.SendAlbumUpdateResponse;
import com.dalrifen.babyshow.util.Log2;

class HomePageAlbumUpdateCallback implements x {
    final HomePageActivity activity;

    HomePageAlbumUpdateCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * This only logs the result code. Nothing on screen changes, whatever the code is.
     */
    public void handleUpdateResponse(SendAlbumUpdateResponse response) {
        Log2.logInfo("UpLoadActivity", "sendalbumupdate:" + response.code);
    }

    @Override
    public void a(Object paramObject) {
        handleUpdateResponse((SendAlbumUpdateResponse) paramObject);
    }
}
