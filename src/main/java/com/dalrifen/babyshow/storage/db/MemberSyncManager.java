/*
 * Adapts BaseSyncManager to members owned by an Album: hooks cast to Member or Album and forward
 * to the shared cache store or MemberDao. Members are filed under the album's local id, in both
 * the cache lookup and the DAO query, while assignAlbum records the local and remote album ids.
 * The whole-collection hooks are empty or return null, so only owner-scoped and single-item
 * operations reach any data.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.db.query.ListFetcher;
import com.dalrifen.babyshow.dao.MemberDao;
import com.dalrifen.babyshow.data.info.DataQuery;

import java.util.Collections;
import java.util.List;

public class MemberSyncManager extends BaseSyncManager {

    @Override
    protected RequestBuilder createRequest(ListFetcher fetcher, Object owner) {
        return createMemberRequest(fetcher, (Album) owner);
    }
    protected RequestBuilder createMemberRequest(ListFetcher dbFetch, Album album)
    {
        return new DataQuery(Member.class, album, dbFetch);
    }
    protected Member findCachedMember(long id)
    {
        return store.getMember(id);
    }
    @Override
    protected List getLocalAll() {
        // With this and fetchAllRemote returning null, LocalListLoader gets null, never sets
        // loaded, and requestAll yields a null list.
        return null;
    }
    protected List findLocalMembersByAlbum(Album album)
    {
        return store.getMembersByAlbum(album.getId());
    }
    @Override
    protected List getLocalByOwner(Object owner) {
        return findLocalMembersByAlbum((Album) owner);
    }
    /**
     * saveMemberCache and cacheMember make the same store call, so cacheItem and saveLocal
     * coincide.
     */
    protected void saveMemberCache(Member member)
    {
        this.store.saveMember(member);
    }
    protected void assignAlbum(Member member, Album album)
    {
        // Sets the local id that getLocalByOwner and queryByOwner match on; an album with id 3
        // files the member under 3.
        member.setAlbumLocalId(album.getId());
        member.setAlbumRemoteId(album.getRemoteId());
    }
    @Override
    protected void attachOwner(Object item, Object owner) {
        assignAlbum((Member)item, (Album) owner);
    }
    @Override
    protected void saveAllLocal(List data) {
    }
    protected Member findDbMember(long id)
    {
        return MemberDao.getById(id);
    }
    @Override
    protected List fetchAllRemote() {
        return null;
    }
    protected List findDbMembersByAlbum(Album album)
    {
        return MemberDao.getByAlbumLocalId(album.getId());
    }

    protected void insertDbMember(Member member)
    {
        MemberDao.insert(member);
    }
    @Override
    protected void deleteLocal(Object item) {
        deleteLocalMember((Member) item);
    }

    @Override
    protected Object getDbById(long id) {
        return findDbMember(id);
    }

    protected void cacheMember(Member member)
    {
        this.store.saveMember(member);
    }

    @Override
    protected void insertDb(Object item) {
        this.insertDbMember((Member)item);
    }

    @Override
    protected Object getCachedById(long id) {
        return this.findCachedMember(id);
    }

    protected void deleteDbMember(Member member)
    {
        MemberDao.delete(member);
    }

    @Override
    protected void deleteDb(Object item) {
        deleteDbMember((Member) item);
    }

    protected void deleteLocalMember(Member item)
    {
        this.store.deleteMember(item);
    }

    @Override
    protected void cacheItem(Object item) {
        this.saveMemberCache((Member) item);
    }
    /**
     * Reached only from RemoteListLoader after the cache returned nothing for this album.
     */
    @Override
    protected List queryByOwner(Object owner) {
        return this.findDbMembersByAlbum((Album) owner);
    }
    protected void updateDbMember(Member member)
    {
        // Updates go through the batch call with the member as a one-element list first and null
        // second.
        MemberDao.saveBatch(Collections.singletonList(member), null);
    }
    @Override
    protected void updateDb(Object item) {
        this.updateDbMember((Member) item);
    }

    @Override
    protected void saveLocal(Object item) {
        this.cacheMember((Member) item);
    }
}
