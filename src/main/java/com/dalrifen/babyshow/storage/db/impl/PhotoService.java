package com.dalrifen.babyshow.storage.db.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.provider.PhotoUris;
import com.dalrifen.babyshow.storage.db.AlbumPhotoStore;
import com.dalrifen.babyshow.storage.db.PhotoSyncManager;

import java.util.Collections;
import java.util.List;

/**
 * Singleton photo store, the photo counterpart of AlbumInfo, MemberInfo and FriendInfo. Lookups by
 * album go through the cache, then the database.
 */
public class PhotoService extends PhotoSyncManager implements AlbumPhotoStore {

    private static volatile PhotoService instance;

    private PhotoService() {}

    public static PhotoService getInstance() {
        if (instance == null) {
            synchronized (PhotoService.class) {
                if (instance == null) {
                    instance = new PhotoService();
                }
            }
        }
        return instance;
    }

    /**
     * The album's photos created by the user with this remote id.
     */
    @Override
    public List findPhotosByName(Album album, String creatorId) {
        if (album == null) {
            return Collections.emptyList();
        }
        return requestByOwner(album).withCondition("creator", "=", creatorId).getResult();
    }

    /**
     * The newest photos of each of the user's albums, at most count per album, newest first.
     */
    @Override
    public List listPhotosByPage(User user, int count) {
        if (user == null) {
            return Collections.emptyList();
        }
        Uri uri = Uri.withAppendedPath(PhotoUris.recentPhotoUri, String.valueOf(count));
        return PhotoDao.queryPhotos(uri, null, "album_local_id IN (SELECT _id FROM album WHERE account = ?)",
                new String[] { user.getRemoteId() }, "created_date DESC");
    }

    @Override
    public void savePhotos(Album album, List photos) {
        if (album == null || photos == null) {
            return;
        }
        for (Object photo : photos) {
            attachAndSave(album, photo);
        }
    }

    @Override
    public void savePhotosBulk(List photos) {
        if (photos == null) {
            return;
        }
        for (Object photo : photos) {
            promoteToLocal(photo);
        }
    }

    /**
     * True when the album already holds a photo with the target's md5.
     */
    @Override
    public boolean containsPhoto(Album album, Photo target) {
        if (album == null || TextUtils.isEmpty(target.getMd5())) {
            return false;
        }
        return !requestByOwner(album).withCondition("md5", "=", target.getMd5()).getResult().isEmpty();
    }

    /**
     * The album's photos created by the album's own user, which that user may manage.
     */
    @Override
    public int countPhotos(Album album) {
        if (album == null) {
            return 0;
        }
        return requestByOwner(album).withCondition("creator", "=", album.getUserId()).getResult().size();
    }

    @Override
    public void deletePhotos(List photos) {
        if (photos == null) {
            return;
        }
        for (Object photo : photos) {
            demoteFromLocal(photo);
        }
    }

    /**
     * True when the album already holds a photo stored under the same local path.
     */
    @Override
    public boolean existsByLocalPath(Album album, Photo photo) {
        if (album == null || TextUtils.isEmpty(photo.getLocalPath())) {
            return false;
        }
        return !requestByOwner(album).withCondition("localPath", "=", photo.getLocalPath()).getResult().isEmpty();
    }

    /**
     * The album's photos not on the server yet, as view_album's local_photo_count counts them.
     */
    @Override
    public int countLocalPhotos(Album album) {
        if (album == null) {
            return 0;
        }
        return requestByOwner(album).withCondition("uploadStatus", "!=", 0).getResult().size();
    }

    /**
     * The album's photos with an md5, the ones the photo sync matches against the server.
     */
    @Override
    public List listLocalPhotos(Album album) {
        if (album == null) {
            return Collections.emptyList();
        }
        return requestByOwner(album).withFilter("md5").getResult();
    }

    /**
     * Every album's photos whose upload has not finished, newest first: the upload screen's list.
     * Read from the database, which always holds the current upload states.
     */
    @Override
    public List listAllPhotos() {
        return PhotoDao.queryPhotos(PhotoUris.photoUri, null, "upload_status <> ?", new String[] { "0" },
                "created_date DESC");
    }
}
