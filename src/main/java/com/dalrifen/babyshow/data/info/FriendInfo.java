/*
 * Single shared store of a user's friends. Reads use requestByOwner; findAlbumsOf also takes the
 * album's members from MemberInfo to flag friends and reorder them. Batch writes pass each friend
 * to the superclass, then send one FriendNotifier call for the whole list, with 1 for insert, 2
 * for update and 3 for delete.
 */
package com.dalrifen.babyshow.data.info;

import com.dalrifen.babyshow.storage.db.FriendSyncManager;
import com.dalrifen.babyshow.storage.db.UserAlbumStore;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.activity.FriendNotifier;
import com.dalrifen.babyshow.util.AppLog;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FriendInfo extends FriendSyncManager implements UserAlbumStore {

    private static volatile FriendInfo instance;

	private FriendInfo() {}

	/**
	 * Double-checked locking on the volatile field, as in the other stores.
	 */
	public static FriendInfo getInstance() {
		if (instance == null) {
			synchronized (FriendInfo.class) {
				if (instance == null) {
					instance = new FriendInfo();
				}
			}
		}
		return instance;
	}
	
	// marks friends that are album members
    private List markMembersAndSort(List friends, List members){
       // Compares remote ids as Strings, so both sides must be non-null. The Friend objects passed
       // in are changed, and flags are only set to true here, never cleared.
       for( int i = 0; i < friends.size(); i++){
           for( int j = 0; j < members.size(); j++){
               Friend f = (Friend) friends.get(i);
               if(f.getRemoteId().equals(((Member) members.get(j)).getRemoteId().toString())){
                   f.setIsmember(true);
               }
           }
       }
       
       //把member放到尾部
       LinkedList list = new LinkedList();
       // addFirst reverses the non-members while members keep their order at the end, so [A, B
       // (member), C] becomes [C, A, B].
       Iterator it = friends.iterator();
       while (it.hasNext()) {
           Friend friend = (Friend) it.next();
           if(friend.isIsmember()){
               list.addLast(friend);
           }else {
            list.addFirst(friend);
        }
       }
       return list;
    }

	@Override
	public List findAlbumsOf(User owner, Album album) {
		if (owner == null) {
			return Collections.emptyList();
		}
		// Only the given owner's friends are read.
		List result = requestByOwner(owner).getResult();
		if( result == null||result.size() == 0){
		    return Collections.emptyList();
		}else{
            // Marking happens only when the album has members; otherwise the friends come back in
            // loaded order.
            List rt = MemberInfo.getInstance().requestByOwner(album).getResult();
            if( rt != null && !rt.isEmpty()){
                return markMembersAndSort(result,rt);  
            }
            return result;
		}
		
	}

	@Override
	public void saveAlbumsOf(User owner, List friendList) {
		if (friendList == null || friendList.isEmpty()) {
			return;
		}
		AppLog.logError("FriendInfo", "insert: " + friendList.size());
		// Each friend is attached to owner through super, then one insert notification covers the
		// whole list.
		for (Object object: friendList) {
		    Friend f =  (Friend) object;
			super.attachAndSave(owner, f);
		}
		// notify the ui
		notifyInserted(friendList);
	}
	
	@Override
    public void saveAlbums(List friendList) {
        if (friendList == null || friendList.isEmpty()) {
            return;
        }
        AppLog.logError("FriendInfo", "update: " + friendList.size());
        for (Object object: friendList) {
            Friend f =  (Friend) object;
            // Each friend is updated through the superclass, then one update notification covers
            // the batch.
            super.promoteToLocal(f);
        }
        // notify the ui
        notifyUpdated(friendList);
    }

	@Override
	public int countAlbumsOf(User owner) {
		// Counts all of the owner's friends with no filter, while countLocalAlbums counts only
		// those with a remoteId.
		List list = requestByOwner(owner).getResult();
		return list == null ? 0 : list.size();
	}
	
	protected void notifyInserted(List friendList) {
		FriendNotifier.notifyFriends(friendList, 1);
	}

	@Override
	public List listCachedAlbums(User owner) {
		if (owner == null) {
			return Collections.emptyList();
		}
		// withFilter keeps friends whose remoteId is non-null and, for Strings, non-empty.
		List result = requestByOwner(owner).withFilter("remoteId").getResult();
		return result;
	}
	
	protected void notifyUpdated(List friendList) {
		FriendNotifier.notifyFriends(friendList, 2);
	}
	
	@Override
	public void deleteAlbums(List friendList) {
		if (friendList == null || friendList.isEmpty()) {
			return;
		}
		AppLog.logError("FriendInfo", "delete: " + friendList.size());
		for (Object object: friendList) {
			// Each friend is removed through the superclass before one delete notification.
			super.demoteFromLocal((Friend) object);
		}
		notifyDeleted(friendList);
	}
	
	@Override
	public int countLocalAlbums(User user) {
		List list = requestByOwner(user).withFilter("remoteId").getResult();
        return list.size();
	}
	
	protected void notifyDeleted(List friendList) {
        FriendNotifier.notifyFriends(friendList, 3);
	}
	
}
