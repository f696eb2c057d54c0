/*
 * Adapts BaseSyncManager to photos owned by an Album: hooks cast to Photo or Album and forward to
 * typed helpers over the shared cache store or PhotoDao. Photos are grouped by the album's local
 * id in both the cache and the database query, and assignAlbum stamps that id along with the
 * remote one. Unlike members, photos also support requestAll, which loads every photo from
 * PhotoDao.getAll into the cache.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.db.query.ListFetcher;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.data.info.DataQuery;

import java.util.Collections;
import java.util.List;

public class PhotoSyncManager extends BaseSyncManager {

    @Override
    protected RequestBuilder createRequest(ListFetcher fetcher, Object owner) {
        return createPhotoRequest(fetcher, (Album) owner);
    }
    protected RequestBuilder createPhotoRequest(ListFetcher dbFetch, Album album)
    {
        return new DataQuery(Photo.class, album, dbFetch);
    }
    /**
     * Builds a query over a list the caller already holds, rather than over a fetcher.
     */
    protected RequestBuilder createPhotoRequestFromList(List photos, Album album)
    {
        return new DataQuery(photos, Photo.class, album);
    }
    protected Photo findCachedPhoto(long id)
    {
        return store.getPhoto(id);
    }

    @Override
    protected List getLocalAll() {
        // Read by LocalListLoader only once loaded is set; an empty cache sends it back to
        // PhotoDao.getAll.
        return store.getPhotos();
    }
    protected List findLocalPhotosByAlbum(Album album)
    {
        return store.getPhotosByAlbum(album.getId());
    }
    @Override
    protected List getLocalByOwner(Object owner) {
        return findLocalPhotosByAlbum((Album) owner);
    }
    /**
     * savePhotoCache and cachePhoto make the same store call, so cacheItem and saveLocal coincide.
     */
    protected void savePhotoCache(Photo photo)
    {
        this.store.savePhoto(photo);
    }
    protected void assignAlbum(Photo photo, Album album)
    {
        // An album with local id 7 stamps albumLocalId 7, so later lookups by album id 7 can match
        // this photo.
        photo.setAlbumLocalId(album.getId());
        photo.setAlbumRemoteId(album.getRemoteId());
    }
    @Override
    protected void attachOwner(Object item, Object owner) {
        assignAlbum((Photo)item, (Album) owner);
    }
    @Override
    protected void saveAllLocal(List data) {
        store.savePhotos(data);
    }
    protected Photo findDbPhoto(long id)
    {
        return PhotoDao.getById(id);
    }
    @Override
    protected List fetchAllRemote() {
        return PhotoDao.getAll();
    }
    protected void insertDbPhoto(Photo photo)
    {
        PhotoDao.insert(photo);
    }
    @Override
    protected void deleteLocal(Object item) {
        deleteLocalPhoto((Photo) item);
    }
    @Override
    protected Object getDbById(long id) {
        return findDbPhoto(id);
    }
    protected void cachePhoto(Photo photo)
    {
        this.store.savePhoto(photo);
    }
    @Override
    protected void insertDb(Object item) {
        this.insertDbPhoto((Photo) item);
    }

    @Override
    protected Object getCachedById(long id) {
        return this.findCachedPhoto(id);
    }

    protected void deleteDbPhoto(Photo photo)
    {
        // Deletion uses the batch call with null first and the photo as a one-element list second.
        PhotoDao.saveBatch(null, Collections.singletonList(photo));
    }
    @Override
    protected void deleteDb(Object item) {
        deleteDbPhoto((Photo) item);
    }

    @Override
    protected List queryByOwner(Object owner) {
        return this.queryDbByAlbum((Album) owner);
    }
    protected List queryDbByAlbum(Album album)
    {
        return PhotoDao.getByAlbumLocalId(album.getId());
    }
    protected void deleteLocalPhoto(Photo photo)
    {
        this.store.deletePhoto(photo);
    }
    @Override
    protected void cacheItem(Object item) {
        this.savePhotoCache((Photo) item);
    }
    protected void updateDbPhoto(Photo photo)
    {
        // Updates an existing row; promoteToLocal calls this after refreshing the cache.
        PhotoDao.update(photo);
    }

    @Override
    protected void updateDb(Object item) {
        this.updateDbPhoto((Photo) item);
    }

    @Override
    protected void saveLocal(Object item) {
        this.cachePhoto((Photo) item);
    }
}
