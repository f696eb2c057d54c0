/*
 * Image-load callback for a type-1 update while the app is in the background. On success it opens
 * PopWindowActivity with the local album, the image URL and the title, then also posts the
 * notification. On failure or cancellation it posts only the notification through showPopNotify.
 */
package com.dalrifen.babyshow.notify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.event.message.PopNotifyInfo;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.ui.activity.PopWindowActivity;
import com.dalrifen.babyshow.ui.activity.ShareAlbumActivity;
import com.dalrifen.babyshow.util.AppLog;

class PopImageLoadListener implements ImageLoadingListener {
    final KeepAliveNotifyService service;
    private final PopNotifyInfo info;

    PopImageLoadListener(KeepAliveNotifyService service, PopNotifyInfo info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        AppLog.logInfo("KeepAliveNotifyService","loadbitmap:started");
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        AppLog.logInfo("KeepAliveNotifyService","loadbitmap:failed");
        service.showPopNotify(info);

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        AppLog.logInfo("KeepAliveNotifyService","loadbitmap:complete");
        // The album is looked up by remote id when the load finishes and goes into a Bundle under
        // ShareAlbumActivity.EXTRA_ALBUM_KEY, itself stored under the extra key bundle.
        Album album = AlbumDao.queryByRemoteId(info.albumRemoteId);
        Intent popIntent = new Intent();
        popIntent.setClass(service.getApplicationContext(),PopWindowActivity.class);
        // Required because the activity is started from the application context, not from an
        // Activity.
        popIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ShareAlbumActivity.EXTRA_ALBUM_KEY, album);
        popIntent.putExtra("bundle", bundle);
        popIntent.putExtra("lastestPhotoUrl",info.imageUrl);
        popIntent.putExtra("title",info.title);
        AppLog.logInfo("KeepAliveNotifyService","url:"+info.imageUrl+"::"+bitmap.getByteCount());
        service.getApplicationContext().startActivity(popIntent);
        // The notification is shown in addition to the popup, not instead of it.
        service.showPopNotify(info);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        AppLog.logInfo("KeepAliveNotifyService","loadbitmap:cancelled");
        service.showPopNotify(info);
    }
}
