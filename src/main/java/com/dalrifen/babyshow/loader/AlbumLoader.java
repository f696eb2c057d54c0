/*
 * Loads one album for a user on a background thread, first running an album sync, then looking the
 * album up and attaching its photo count. Results reach the client only while the loader is
 * started, and every start forces a fresh load.
 */
package com.dalrifen.babyshow.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.service.AlbumSyncService;

public class AlbumLoader extends AsyncTaskLoader<Album> {
    private String albumId;
    private User user;

    public AlbumLoader(Context context, User user, String albumId) {
        super(context);
        this.user = user;
        this.albumId = albumId;
    }

    public void deliverAlbum(Album album) {
        if (isStarted()) {
            super.deliverResult(album);
        }
    }

    @Override
    public void deliverResult(Album album) {
        deliverAlbum(album);
    }

    @Override
    public Album loadInBackground() {
        return loadAlbum();
    }

    public Album loadAlbum() {
        // The sync runs inside the background load and before the lookup, so the lookup below
        // reads the repository after this sync has run.
        AlbumSyncService.syncAlbums(getContext().getContentResolver(), this.user, null);
        Album album = AlbumRepository.getAlbumService().findAlbumByTitle(this.user, this.albumId);
        // When no album is found, null is returned and no photo count is set.
        if (album != null) {
            album.setUploadPhotoCount(AlbumRepository.getPhotoService().countPhotos(album));
        }
        return album;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
    }
}
