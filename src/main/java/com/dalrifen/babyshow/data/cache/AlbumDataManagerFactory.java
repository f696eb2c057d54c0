package com.dalrifen.babyshow.data.cache;

import com.dalrifen.babyshow.model.Album;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one AlbumDataManager per album, so the screens of an album share its loaded photos.
 */
public class AlbumDataManagerFactory {

    private static AlbumDataManagerFactory instance;

    private final Map<Long, AlbumDataManager> managers = new HashMap<Long, AlbumDataManager>();

    public static synchronized AlbumDataManagerFactory getInstance() {
        if (instance == null) {
            instance = new AlbumDataManagerFactory();
        }
        return instance;
    }

    /**
     * The album's manager, made on first use. The manager takes this album object, so listeners
     * get the caller's latest copy.
     */
    public synchronized AlbumDataManager getManager(Album album) {
        AlbumDataManager manager = managers.get(album.getId());
        if (manager == null) {
            manager = new AlbumDataManager(album);
            managers.put(album.getId(), manager);
        }
        manager.album = album;
        return manager;
    }
}
