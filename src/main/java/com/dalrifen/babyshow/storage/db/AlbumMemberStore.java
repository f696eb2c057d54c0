/*
 * Declares album-scoped member lookup, save, list and delete operations alongside the single-item
 * SyncOperations methods, using raw lists.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.model.Album;

import java.util.List;

public interface AlbumMemberStore extends SyncOperations {

    List findMembersByName(String realName, Album album);
    void saveMembers(Album album, List members);
    void saveMembersBulk(List members);

    List listMembers(Album album);
    void deleteMembers(List members);
    List listCachedMembers(Album album);

}
