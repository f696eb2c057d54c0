/*
 * Volley listener for the user-refresh request that KeepAliveNotifyService sends; it logs the
 * reply and passes it to that service's handlePopNotify.
 */
package com.dalrifen.babyshow.notify;

import com.android.volley.Response;
import com.dalrifen.babyshow.event.message.AlbumUpdateResponse;
import com.dalrifen.babyshow.util.AppLog;

class AlbumUpdateCallback implements Response.Listener {
    final KeepAliveNotifyService service;

    AlbumUpdateCallback(KeepAliveNotifyService keepAliveNotifyService) {
        this.service = keepAliveNotifyService;
    }

    public void onResponse(AlbumUpdateResponse response) {
        AppLog.logInfo("KeepAliveNotifyService", "getAlbumUpdateInfoV2 onResponse");
        service.handlePopNotify(response);
    }

    @Override
    public void onResponse(Object response) {
        // Casts the raw reply; anything not an AlbumUpdateResponse throws ClassCastException.
        onResponse((AlbumUpdateResponse) response);
    }
}
