package com.dalrifen.babyshow.data.cache;

/**
 * Told by AlbumDataManager when a load starts and when it ends.
 */
public interface DataListener {

    void onLoadStart();

    void onLoadComplete();
}
