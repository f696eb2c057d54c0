/*
 * Adapts BaseSyncManager to friends owned by a User: each hook casts its arguments to Friend or
 * User and forwards to a typed helper backed by the shared cache store or FriendDao. Database
 * lookups by owner use the user's remote id, which assignOwner also writes onto each friend.
 * Unlike AlbumSyncManager it keeps the base requestByOwner, so owner lists come straight from
 * RemoteListLoader without extra processing.
 */
package com.dalrifen.babyshow.storage.db;

import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.db.query.ListFetcher;
import com.dalrifen.babyshow.dao.FriendDao;
import com.dalrifen.babyshow.data.info.DataQuery;

import java.util.List;

public class FriendSyncManager extends BaseSyncManager {

    protected RequestBuilder createFriendRequest(ListFetcher fetcher, User user) {
        return new DataQuery(Friend.class, user, fetcher);
    }
    @Override
    protected RequestBuilder createRequest(ListFetcher fetcher, Object owner) {
        return createFriendRequest(fetcher, (User) owner);
    }
    protected Friend findCachedFriend(long id) {
        return store.getFriend(id);
    }
    @Override
    protected List getLocalAll() {
        // requestAll reads this only after the first full load; an empty result sends
        // LocalListLoader back to FriendDao.queryAll.
        return store.getFriends();
    }
    protected List findLocalFriendsByUser(User user) {
        return store.getFriendsOf(user);
    }
    @Override
    protected List getLocalByOwner(Object owner) {
        return findLocalFriendsByUser((User) owner);
    }
    /**
     * saveFriendCache and cacheFriend make the same store.saveFriend call, so cacheItem and
     * saveLocal behave alike.
     */
    protected void saveFriendCache(Friend friend) {
        this.store.saveFriend(friend);
    }
    protected void assignOwner(Friend friend, User user) {
        // Must use the same value queryDbByOwner filters on, so a friend saved via attachAndSave
        // is found again by owner.
        friend.setUserId(user.getRemoteId());
    }

    @Override
    protected void attachOwner(Object item, Object owner) {
        assignOwner((Friend) item, (User) owner);
    }
    @Override
    protected void saveAllLocal(List data) {
        store.saveFriends(data);
    }
    protected Friend findDbFriend(long id) {
        return FriendDao.queryById(id);
    }
    @Override
    protected List fetchAllRemote() {
        return FriendDao.queryAll();
    }
    protected void insertDbFriend(Friend friend) {
        FriendDao.insertFriend(friend);
    }

    /**
     * This removes the friend from the store only; demoteFromLocal then deletes its row.
     */
    @Override
    protected void deleteLocal(Object item) {
        deleteLocalFriend((Friend) item);
    }

    @Override
    protected Object getDbById(long id) {
        return findDbFriend(id);
    }

    protected void cacheFriend(Friend friend) {
        this.store.saveFriend(friend);
    }

    @Override
    protected void insertDb(Object item) {
        this.insertDbFriend((Friend) item);
    }

    @Override
    protected Object getCachedById(long id) {
        return this.findCachedFriend(id);
    }
    protected void deleteDbFriend(Friend friend) {
        // Deletion has its own DAO call here, unlike the batch-style deletes in AlbumSyncManager
        // and PhotoSyncManager.
        FriendDao.deleteFriend(friend);
    }

    @Override
    protected void deleteDb(Object item) {
        deleteDbFriend((Friend) item);
    }

    @Override
    protected List queryByOwner(Object owner) {
        return queryDbByOwner((User) owner);
    }

    /**
     * Called by RemoteListLoader only when the cache has no friends for this user; the rows it
     * returns are then owner-stamped and cached.
     */
    protected List queryDbByOwner(User owner) {
        return FriendDao.queryByAccount(owner.getRemoteId());
    }
    protected void deleteLocalFriend(Friend item) {
        store.deleteFriend(item);
    }

    @Override
    protected void cacheItem(Object item) {
        saveFriendCache((Friend) item);
    }

    protected void updateDbFriend(Friend friend) {
        FriendDao.updateFriend(friend);
    }

    @Override
    protected void updateDb(Object item) {
        updateDbFriend((Friend) item);
    }

    @Override
    protected void saveLocal(Object item) {
        cacheFriend((Friend) item);
    }
}
