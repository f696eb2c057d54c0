/*
 * Bridges album events to an AlbumFriendsLoader, ignoring album updates and photo changes and
 * forcing the loader to run again when an album's photos finish loading.
 */
package com.dalrifen.babyshow.loader;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.ui.activity.AlbumListener;

import java.util.List;

class AlbumFriendsListener implements AlbumListener {
    /**
     * Set once by the constructor, which AlbumFriendsLoader calls with itself when it builds its
     * listener.
     */
    final AlbumFriendsLoader loader;

    AlbumFriendsListener(AlbumFriendsLoader albumFriendsLoader) {
        this.loader = albumFriendsLoader;
    }

    @Override
    public void onAlbumUpdated(Album album, int itemCount) {
    }

    // Reload the album's friends once its photos have been loaded
    @Override
    public void onAlbumPhotosLoaded(Album album, int itemCount, List list) {
        this.loader.forceLoad();
    }

    @Override
    public void onAlbumPhotosChanged(Album album, int itemCount, List list) {
    }
}
