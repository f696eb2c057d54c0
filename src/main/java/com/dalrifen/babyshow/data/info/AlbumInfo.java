/*
 * Single shared album repository: reads build request chains on requestAlbumsWithCounts, and
 * writes go to AlbumDao, the inherited store cache or the superclass save paths. Each change is
 * then sent to AlbumEventDispatcher with 1 for insert, 2 for update and 3 for delete. The
 * overridden attachAndSave, promoteToLocal and demoteFromLocal forward the generic superclass
 * calls to the typed methods, so both forms notify.
 */
package com.dalrifen.babyshow.data.info;

import com.dalrifen.babyshow.dao.AlbumDao;
import com.dalrifen.babyshow.storage.db.AlbumRepository;
import com.dalrifen.babyshow.storage.db.AlbumSyncManager;
import com.dalrifen.babyshow.storage.db.RequestBuilder;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.ui.activity.AlbumEventDispatcher;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AlbumInfo extends AlbumSyncManager implements AlbumRepository {

	private static volatile AlbumInfo instance;

	private AlbumInfo() {}
	
	/**
	 * Double-checked locking: the volatile field makes the unlocked check see a fully built
	 * instance, and the locked recheck stops two threads from each creating one.
	 */
	public static AlbumInfo getInstance() {
		if (instance == null) {
			synchronized (AlbumInfo.class) {
				if (instance == null) {
					instance = new AlbumInfo();
				}
			}
		}
		return instance;
	}

	@Override
	public Album findAlbumByTitle(final User owner, String albumTitle) {
		if (owner == null) {
			return null;
		}
		// Keeps rows with deleted 0 and remoteId equal to albumTitle, ordered by createdDate.
		// reverse() switches to AND mode; without it, a DataQuery holding two conditions throws
		// MultipleWhereException.
		RequestBuilder query = requestAlbumsWithCounts(owner).withCondition("deleted", "=", 0).reverse().withCondition("remoteId", "=", albumTitle).sortBy("createdDate");
		List result = query.getResult();
		if (result == null || result.isEmpty()) {
			return null;
		} else {
			return (Album) result.get(0);
		}
	}
	
	@Override
	public void setAlbumStatus(Album album, int status) {
		// The album must be non-null. The row is written first, then the cached copy is changed
		// under the class lock by adding status to its remote photo count, so 5 with status 1
		// gives 6. If there is no cached copy, nothing is notified.
		AlbumDao.touchRow(album.getId(), status);
		synchronized(AlbumInfo.class){
			// update the cached copy
			Album cache = store.getAlbum(album.getId());
			if (cache != null) {
				cache.setRemotePhotoCount(cache.getRemotePhotoCount() + status);
				store.saveAlbum(cache);
				
				// notify changed
				notifyUpdated(cache);
			}
		}
	}

	public void saveAlbum(User owner, Album album) {
		// Calls super directly, because this class's attachAndSave calls saveAlbum and would
		// recurse.
		super.attachAndSave(owner, album);
		notifyInserted(album);
	}
	
	@Override
	public void saveAlbumDetails(User owner, Album album, List photos, List friends) {
		if (owner == null) {
			return;
		}
		// save to db
		AlbumDao.saveAlbum(owner.getRemoteId(), album, photos, friends);
		album.setUserId(owner.getRemoteId());
		// save to cache
		store.saveAlbum(album);
		  
		notifyInserted(album);
	}
	
	@Override
	public void saveAlbumLists(User owner, List albums, Map map, Map photosMap) {
		if (owner == null || albums == null || albums.isEmpty()) {
			return;
		}
		RequestBuilder reverseQuery = createAlbumRequestFromList(albums, owner);   
		List result = reverseQuery.sortBy("createdDate").getResult();
		// Each album's remoteId picks its friend list and photo list from the two maps; a missing
		// key passes null. Every album is saved and notified one at a time through
		// saveAlbumDetails.
		for (Object album : result) {
			Album a = (Album) album;
			String key = a.getRemoteId();
			List friendList = (List) map.get(key);
			List photos = (List) photosMap.get(key);
			saveAlbumDetails(owner, a, photos, friendList);
		}
	}

	@Override
	public List listRemoteAlbums(User owner) {
		if (owner == null) {
			return Collections.EMPTY_LIST;
		}
		List result = requestAlbumsWithCounts(owner).withFilter("remoteId").groupBy("description").getResult();
		return result;
	}

	@Override
	public List listLocalAlbums(User owner) {
		if (owner == null) {
			return Collections.EMPTY_LIST;
		}
		List result = requestAlbumsWithCounts(owner).withCondition("deleted", "=", 0).sortBy("newAddTime").getResult();
		return result;
	}
	
	@Override
	public void attachAndSave(Object owner, Object item) {
		saveAlbum((User) owner, (Album) item);
	}
	
	protected void notifyInserted(Album album) {
		AlbumEventDispatcher.notifyAlbumUpdated(album, 1);
	}
	
	protected void notifyUpdated(Album album) {
		AlbumEventDispatcher.notifyAlbumUpdated(album, 2);
	}
	
	protected void notifyDeleted(Album album) {
		AlbumEventDispatcher.notifyAlbumUpdated(album, 3);
	}
	
	public void updateAlbum(Album album) {
		super.promoteToLocal(album);
		notifyUpdated(album);
	}
	
	@Override
	public void promoteToLocal(Object item) {
		updateAlbum((Album) item);
	}

	public void deleteAlbum(Album album) {
		super.demoteFromLocal(album);
		notifyDeleted(album);
	}
	
	@Override
	public void demoteFromLocal(Object item) {
		deleteAlbum((Album) item);
	}
}
