/*
 * Declares album operations keyed by an owning User: lookup by title, status change, and saving
 * one album with its members and photos or many albums with maps of related items.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;

import java.util.List;
import java.util.Map;

public interface AlbumRepository extends SyncOperations {

    Album findAlbumByTitle(User owner, String title);
    void setAlbumStatus(Album album, int status);
    void saveAlbumDetails(User user, Album info, List members, List photos);
    void saveAlbumLists(User user, List albums, Map members, Map photos);
    List listRemoteAlbums(User user);
    List listLocalAlbums(User user);
}
