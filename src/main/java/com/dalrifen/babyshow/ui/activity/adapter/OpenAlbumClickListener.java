/*
 * Opens PhotoViewActivity for an image or multi-line notification, passing the album and photos
 * found locally for the notification's image. Any other type, or a lookup that finds nothing,
 * makes the tap do nothing.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.data.bean.NotificationBean;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.ui.activity.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

class OpenAlbumClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;

    /**
     * Fixed when the row is bound, so the click acts on the notification shown at that bind.
     */
    NotificationBean notification;

    public OpenAlbumClickListener(NotificationAdapter adapter, NotificationBean notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        List<Photo> photos;
        Album album;

        switch (notification.getType()) {

            case 3:
            case 4:
                album = null;
                intent = new Intent(adapter.context, PhotoViewActivity.class);
                bundle = new Bundle();
                // Photos are matched by the notification's image as a remote id, and the album
                // comes from the first photo's album remote id; a null or empty list leaves album
                // null and ends the click.
                photos = PhotoDao.getByRemoteId(notification.getImage());
                if (photos != null && photos.size() > 0) {
                    album = AlbumDao.queryByRemoteId(photos.get(0).getAlbumRemoteId());
                }
                if (album == null || photos == null) {
                    break;
                }
                bundle.putParcelable("album_obj", album);
                // The cast needs the DAO to return an ArrayList; "loaddata" is always sent as
                // true.
                bundle.putParcelableArrayList("photo_list", (ArrayList<Photo>)photos);
                bundle.putBoolean("loaddata", true);
                intent.putExtras(bundle);
                adapter.context.startActivity(intent);

                break;
        }
    }
}
