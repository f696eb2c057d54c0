/*
 * Volley success listener for the home page's album request. It casts the response and, on code 0,
 * stores the album info and babies in HomePageActivity and redraws. It then passes the album
 * detail, with the content resolver and current user, to AlbumSyncService, and binds and loads the
 * album data. Code 1 goes to the error handler with a fixed code.
 */
package com.dalrifen.babyshow.ui.activity;

import com.android.volley.Response;
import com.dalrifen.babyshow.event.message.AlbumDetail;
import com.dalrifen.babyshow.event.message.AlbumInfo;
import com.dalrifen.babyshow.event.message.BabyInfoResponse;
import com.dalrifen.babyshow.event.message.GetBabyAlbumAllInfoResponse;
import com.dalrifen.babyshow.service.AlbumSyncService;
import com.dalrifen.babyshow.util.AccountUtils;
import com.dalrifen.babyshow.util.ErrorHandler;

class AlbumResponseCallback implements Response.Listener {
    final HomePageActivity activity;

    AlbumResponseCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    public void handleAlbumResponse(GetBabyAlbumAllInfoResponse response) {
        if (0 == response.code) {
            AlbumDetail albumDetail = response.albumDetail;
            BabyInfoResponse[] babyInfoResponseArray = response.babyInfos;
            AlbumInfo albuminfo = albumDetail.info;
            // Album info and babies are set before refreshView and the detail (members and photos)
            // after it. The data manager gets the album and its listeners before load() so the
            // result is delivered.
            activity.saveAlbumInfo(albuminfo);
            activity.saveBabyInfos(babyInfoResponseArray);
            activity.refreshView();
            AlbumSyncService.syncAlbumDetail(activity.getContentResolver(),
                    AccountUtils.getCurrentUser(activity.context), activity.album, albumDetail);
            activity.bindAlbumData();
            activity.albumDataManager.load(activity.context);
            return;
        } else {
            if (1 == response.code) {
                ErrorHandler.handleErrorCode(activity.context, 300000);
            }
        }
    }

    @Override
    public void onResponse(Object paramObject) {
        // The cast expects the request to parse a GetBabyAlbumAllInfoResponse; any other type
        // throws ClassCastException here.
        handleAlbumResponse((GetBabyAlbumAllInfoResponse)paramObject);
    }
}
