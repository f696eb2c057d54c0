/*
 * Declares photo operations scoped by album, plus a per-user paged listing and an unscoped full
 * listing, on top of the SyncOperations single-item methods; lists are raw, so callers cast
 * elements.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;

import java.util.List;

public interface AlbumPhotoStore extends SyncOperations {

    List findPhotosByName(Album album, String objectName);
    List listPhotosByPage(User user, int page);
    void savePhotos(Album album, List photos);
    void savePhotosBulk(List photos);
    boolean containsPhoto(Album album, Photo target);

    int countPhotos(Album album);

    void deletePhotos(List photos);

    boolean existsByLocalPath(Album album, Photo photo);

    int countLocalPhotos(Album album);

    List listLocalPhotos(Album album);

    List listAllPhotos();

}
