package com.dalrifen.babyshow.data.cache;

import com.dalrifen.babyshow.model.Album;

import java.util.List;

/**
 * Told by AlbumDataManager when an album's photos are (re)loaded; items are its photo groups.
 */
public interface AlbumChangeListener {

    void onAlbumChanged(List items, Album album);
}
