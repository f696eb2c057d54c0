/*
 * Connects albums to the template in BaseSyncManager: each abstract hook casts its Object argument
 * to Album or User and forwards to a typed helper that calls either the shared cache store or
 * AlbumDao. Albums are owned by a User, stamped and queried by the user's remote id. Owner-scoped
 * requests go through requestAlbumsWithCounts, which takes the base loader result and fills each
 * album's local photo count before returning the builder.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.db.query.ListFetcher;
import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.data.info.DataQuery;
import com.dalrifen.babyshow.storage.db.impl.PhotoService;

import java.util.Collections;
import java.util.List;

public class AlbumSyncManager extends BaseSyncManager {

    protected RequestBuilder createAlbumRequest(ListFetcher fetcher, User user) {
        return new DataQuery(Album.class, user, fetcher);
    }
    @Override
    protected RequestBuilder createRequest(ListFetcher fetcher, Object owner) {
        return createAlbumRequest(fetcher, (User) owner);
    }

    protected RequestBuilder createAlbumRequestFromList(List albums, User user) {
        return new DataQuery(albums, Album.class, user);
    }

    protected Album findCachedAlbum(long id) {
        return store.getAlbum(id);
    }
    @Override
    protected List getLocalAll() {
        return store.getAlbums();
    }

    protected List findLocalByUser(User user) {
        return store.getAlbumsOf(user);
    }
    @Override
    protected List getLocalByOwner(Object owner) {
        return findLocalByUser((User) owner);
    }

    /**
     * saveAlbumCache and cacheAlbum both call store.saveAlbum, so cacheItem and saveLocal write
     * the cache the same way.
     */
    protected void saveAlbumCache(Album album) {
        store.saveAlbum(album);
    }

    /**
     * Stamps the album with the user's remote id; queryDbByOwner filters AlbumDao by the same
     * value, so the two must stay in step.
     */
    protected void assignOwner(Album album, User user) {
        album.setUserId(user.getRemoteId());
    }
    @Override
    protected void attachOwner(Object item, Object owner) {
        assignOwner((Album) item, (User) owner);
    }

    @Override
    protected void saveAllLocal(List data) {
        store.saveAlbums(data);
    }

    protected Album findDbAlbum(long id) {
        return AlbumDao.queryById(id);
    }
    @Override
    protected List fetchAllRemote() {
        return AlbumDao.queryAll();
    }

    protected void insertDbAlbum(Album album) {
        AlbumDao.insertAlbum(album);
    }
    @Override
    protected void deleteLocal(Object item) {
        deleteLocalAlbum((Album) item);
    }

    protected List queryDbByOwner(User user) {
        return AlbumDao.queryByAccount(user.getRemoteId());
    }

    /**
     * 返回专辑列表，并填充每个专辑的本地照片数
     * @param user  用户
     * @return      专辑列表
     */
    public RequestBuilder requestAlbumsWithCounts(User user) {
        // Calls super explicitly: this class overrides requestByOwner to reach this method, so an
        // unqualified call would recurse without end.
        RequestBuilder rb = super.requestByOwner(user);
        List<Album> list = rb.getResult();
        // getResult may be null, in which case no counts are filled and withItems receives null.
        if(list != null) {
            for(Album album: list) {
                // One PhotoService count per album, so a user with 12 albums makes 12 count calls.
                int lc = PhotoService.getInstance().countLocalPhotos(album);
                album.setLocalPhotoCount(lc);
            }
        }

        return rb.withItems(list);
    }

    @Override
    protected Object getDbById(long id) {
        return findDbAlbum(id);
    }

    protected void cacheAlbum(Album album) {
        store.saveAlbum(album);
    }
    @Override
    protected void insertDb(Object item) {
        insertDbAlbum((Album) item);
    }

    @Override
    protected Object getCachedById(long id) {
        return findCachedAlbum(id);
    }

    protected void deleteDbAlbum(Album album) {
        // Deletion goes through the batch call with null first and the album as a one-element list
        // second.
        AlbumDao.applyChanges(null, Collections.singletonList(album));
    }
    @Override
    protected void deleteDb(Object item) {
        deleteDbAlbum((Album) item);
    }

    protected void deleteLocalAlbum(Album album) {
        store.deleteAlbum(album);
    }
    @Override
    protected void cacheItem(Object item) {
        saveAlbumCache((Album) item);
    }

    @Override
    protected List queryByOwner(Object owner) {
        return queryDbByOwner((User) owner);
    }

    protected void updateDbAlbum(Album album) {
        AlbumDao.updateAlbum(album);
    }

    @Override
    protected void updateDb(Object item) {
        updateDbAlbum((Album) item);
    }

    @Override
    protected void saveLocal(Object item) {
        cacheAlbum((Album) item);
    }

    @Override
    public RequestBuilder requestByOwner(Object owner) {
        return requestAlbumsWithCounts((User) owner);
    }
}
