/*
 * Single shared store of an album's members. Writes go through the MemberSyncManager superclass,
 * then report to AlbumEventDispatcher.notifyAlbumPhotosChanged with the parent album: 1 for
 * insert, 2 for update and 3 for delete. For updates and deletes, the parent is looked up by the
 * member's album local id. The overridden attachAndSave, promoteToLocal and demoteFromLocal
 * forward generic calls to the typed methods, so both forms notify.
 */
package com.dalrifen.babyshow.data.info;

import com.dalrifen.babyshow.db.cache.CacheRepository;
import com.dalrifen.babyshow.db.cache.CacheRepositoryProvider;
import com.dalrifen.babyshow.storage.db.AlbumMemberStore;
import com.dalrifen.babyshow.storage.db.MemberSyncManager;
import com.dalrifen.babyshow.storage.db.RequestBuilder;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.ui.activity.AlbumEventDispatcher;
import com.dalrifen.babyshow.util.CommentConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MemberInfo extends MemberSyncManager implements AlbumMemberStore {

	private static volatile MemberInfo instance;

	private MemberInfo() {}
	
	public static MemberInfo getInstance() {
		if (instance == null) {
			synchronized (MemberInfo.class) {
				if (instance == null) {
					instance = new MemberInfo();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Taken once from CacheRepositoryProvider when the single instance is created.
	 */
	CacheRepository cache = CacheRepositoryProvider.getInstance();
	
	@Override
	public List findMembersByName(String picName, Album parent) {
		RequestBuilder request = requestByOwner(parent).groupBy("id");
		// execute() gives a separate builder (a copy for DataQuery), so the "=" condition stays
		// off request. request is then reused for the "!=" query of the remaining members.
		List findResult = request.execute().withCondition("remoteId", "=", picName).getResult();
		// Exactly one match is required; none or several give the immutable empty list. The result
		// is the match first, followed by the other members.
		if (findResult != null && findResult.size() == 1) {
		  // sort the list to bring the wanted member to the head.
			LinkedList rearrangedMemberList = new LinkedList(request.withCondition("remoteId", "!=", picName).getResult());
			// add to the head.
			rearrangedMemberList.addFirst((Member) findResult.get(0));
		  return rearrangedMemberList;
		} else {
		  return Collections.EMPTY_LIST;
		}
	}
	
	public void insertMember(Album parent, Member member) {
		// super is needed here, because this class's attachAndSave calls insertMember and would
		// recurse.
		super.attachAndSave(parent, member);
		List list = CommentConverter.toList(member);
		notifyMembersInserted(parent, list);
	}
	
	@Override
	public void saveMembers(Album parent, List list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		for (Object object: list) {
			// Each member is saved through super, then one insert notification covers the list.
			super.attachAndSave(parent, (Member) object);
		}
		notifyMembersInserted(parent, list);
	}
	
	
	@Override
    public void saveMembersBulk(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Object object: list) {
            super.promoteToLocal((Member) object);
        }
        // The whole list is reported under the album of its first member, so a list that mixes
        // albums is notified against one album only.
        notifyMembersUpdated((Album) AlbumRepository.getAlbumService().getById(((Member) list.get(0)).getAlbumLocalId()), list);
    }
	
	@Override
	public List listMembers(Album parent) {
		if (parent == null) {
			return Collections.emptyList();
		}
		// Keeps only members whose remoteId is non-null and, for Strings, non-empty.
		List result = requestByOwner(parent).withFilter("remoteId").getResult();
		return result;
	}
	
	protected void notifyMembersInserted(Album parent, List list) {
		// notify caller
		AlbumEventDispatcher.notifyAlbumPhotosChanged(parent, 1, list);
	}
	
	@Override
	public void attachAndSave(Object owner, Object item) {
		insertMember((Album) owner, (Member) item);
	}
	
	@Override
	public void deleteMembers(List list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		for (Object object: list) {
			super.demoteFromLocal((Member) object);
		}
		notifyMembersDeleted((Album) AlbumRepository.getAlbumService().getById(((Member) list.get(0)).getAlbumLocalId()), list);
	}

	@Override
	public List listCachedMembers(Album parent) {
		if (parent == null) {
			// Returns a new mutable list here, whereas listMembers returns
			// Collections.emptyList().
			return new ArrayList();
		}
		List result = requestByOwner(parent).groupBy("id").getResult();
		return result;
	}
	
	protected void notifyMembersUpdated(Album parent, List list) {
		// notify caller
		AlbumEventDispatcher.notifyAlbumPhotosChanged(parent, 2, list);
	}
	
	protected void notifyMembersDeleted(Album parent, List list) {
		// notify caller
		AlbumEventDispatcher.notifyAlbumPhotosChanged(parent, 3, list);
	}
	
	public void updateMember(Member member) {
		super.promoteToLocal(member);
		// The parent is resolved after the update, from the member's album local id.
		Album parent = (Album) AlbumRepository.getAlbumService().getById(member.getAlbumLocalId());
		List list = CommentConverter.toList(member);
		notifyMembersUpdated(parent, list);
	}

	public void deleteMember(Member member) {
		super.demoteFromLocal(member);
		Album parent = (Album) AlbumRepository.getAlbumService().getById(member.getAlbumLocalId());
		List list = CommentConverter.toList(member);
		notifyMembersDeleted(parent, list);
	}
	
	@Override
	public void promoteToLocal(Object item) {
		updateMember((Member) item);
	}

	@Override
	public void demoteFromLocal(Object item) {
		deleteMember((Member) item);
	}

}
