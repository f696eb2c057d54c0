/*
 * Declares album operations scoped to a User: finding, saving, counting, listing cached albums and
 * deleting, on top of the SyncOperations single-item methods.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;

import java.util.List;

public interface UserAlbumStore extends SyncOperations {

    List findAlbumsOf(User owner, Album direction);

    void saveAlbumsOf(User user, List albums);
    void saveAlbums(List albums);

    int countAlbumsOf(User user);

    void deleteAlbums(List albums);

    int countLocalAlbums(User user);

    List listCachedAlbums(User user);

}
