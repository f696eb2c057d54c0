/*
 * Serves cache requests in two layers. Flat lookups and bulk saves go straight to the shared
 * EntityCache. Single saves and deletes go through a UserCache found by the owning user's remote
 * id and, for photos and members, through that user's AlbumCache. cacheUser must run for a user
 * before single saves for that user. A save whose user or album is missing from EntityCache is
 * skipped silently. A user present in EntityCache but lacking a UserCache makes getUserCache throw
 * ValidationException. Per-user and per-album reads return null when the user or album is not
 * cached.
 */
package com.dalrifen.babyshow.db.cache;

import com.dalrifen.babyshow.db.exception.ValidationException;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheRepositoryImpl implements CacheRepository {
	// 以用户的remoteId为键的用户缓存
	Map userCaches = new HashMap(0);
	EntityCache cache;
	CacheRepositoryImpl(){
		this.cache = EntityCache.getInstance();
	}
	
	// 该用户尚未缓存时抛出异常
	private UserCache getUserCache( String userId ){
		synchronized (userCaches) {
			if( !userCaches.containsKey(userId) )
				throw new ValidationException();
			return (UserCache) userCaches.get(userId);
		}
	}
	@Override
	public List getAlbums() {
		return cache.getAlbums();
	}
	@Override
	public List getPhotosByAlbum(long albumId) {
		// The album's user id serves directly as the UserCache key, which matches because
		// UserCache.putAlbum sets it to the user's remote id; an unknown album gives null, while a
		// known album with no photos gives an empty list.
		Album album = cache.getAlbum( albumId );
		if( album == null )
			return null;
		AlbumCache ac = getUserCache( album.getUserId() ).getAlbumCache( albumId );
		return ac.getPhotos();
	}
	@Override
	public List getFriendsOf(User user) {
		UserCache uc = user != null ? (UserCache) userCaches.get(user.getRemoteId()) : null;
		if( uc != null )
		    return uc.getFriends();
		return null;
	}
	@Override
	public void saveAlbum(Album album) {
		// Looks up the User in EntityCache by the album's user id to get its remote id; an album
		// whose user was never cached is dropped without error.
		User user = cache.getUser( album.getUserId() );
		if( user != null )
			getUserCache( user.getRemoteId() ).putAlbum( album );
	}
	@Override
	public void saveFriend(Friend friend) {
		User user = cache.getUser( friend.getUserId() );
		if( user != null )
			getUserCache( user.getRemoteId() ).putFriend( friend );
	}
	@Override
	public void saveMember(Member member) {
		Album album = cache.getAlbum(member.getAlbumLocalId());
		if( album != null ){
			getUserCache( album.getUserId() )
			.getAlbumCache( album.getId() ).putMember( member );
		}
	}
	@Override
	public void savePhoto(Photo photo) {
		Album album = cache.getAlbum( photo.getAlbumLocalId() );
		if( album != null ){
			getUserCache( album.getUserId() ).getAlbumCache(album.getId()).putPhoto( photo );
		}
	}
	@Override
	public void saveFriends(List friends) {
		if( friends != null ){
			for( Object o : friends ){
				Friend f = (Friend)o;
				cache.putFriend( f );
			}
		}
	}
	@Override
	public List getFriends() {
		return cache.getFriends();
	}
	@Override
	public List getMembersByAlbum(long albumId) {
		Album album = cache.getAlbum(albumId);
		if( album != null ){
			return getUserCache( album.getUserId() ).getAlbumCache(albumId).getMembers();
		}

		return null;
	}
	@Override
	public List getAlbumsOf(User user) {
		UserCache userCache = user != null ? (UserCache) userCaches.get(user.getRemoteId()) : null;
		if( userCache != null )
		    return userCache.getAlbums();
		return null;
	}
	@Override
	public void deleteAlbum(Album album) {
		User user = cache.getUser( album.getUserId() );
		if( user != null ){
			getUserCache( user.getRemoteId() ).removeAlbum( album );
		}
	}
	@Override
	public void deleteFriend(Friend friend) {
		User user = cache.getUser( friend.getUserId() );
		if( user != null ){
			getUserCache( user.getRemoteId() ).removeFriend( friend );
		}
	}
	@Override
	public void deleteMember(Member member) {
		Album album = cache.getAlbum( member.getAlbumLocalId() );
		if( album != null ){
			getUserCache( album.getUserId() ).getAlbumCache( album.getId() ).removeMember( member );
		}
	}
	@Override
	public void deletePhoto(Photo photo) {
		Album album = cache.getAlbum( photo.getAlbumLocalId() );
		if( album != null ){
			getUserCache( album.getUserId() ).getAlbumCache( album.getId() ).removePhoto( photo );
		}
	}
	@Override
	public void saveAlbums(List albums) {
		if( albums != null ){
		   for( Object a : albums ){
			   Album album = (Album)a;
			   // Bulk saves write only to EntityCache, so these albums get no AlbumCache:
			   // getAlbumsOf does not list them and they have no photo or member index.
			   cache.putAlbum( album );
		   }
		}
	}
	
	@Override
	public Friend getFriend(long friendId) {
		return cache.getFriend( friendId );
	}
	
	@Override
	public List getPhotos() {
		return cache.getPhotos();
	}
	
	@Override
	public void cacheUser(User user) {
		String userId = user.getRemoteId();
		
		synchronized (userCaches) {
		UserCache uc = (UserCache) userCaches.get(userId);
		// The first time a user is seen, it is stored in EntityCache and the returned stored
		// instance is wrapped. Later calls merge into that instance through updateUser, which does
		// not call the User listener.
		if( uc == null ){
		    User cache = this.cache.putUser(user);
		    userCaches.put( userId, new UserCache(cache) );
		}else{
			uc.updateUser(user);
		}
		}
	}
	
	@Override
	public void savePhotos(List photos) {
		if( photos != null ){
			for( Object e : photos ){
				Photo p = (Photo)e;
				cache.putPhoto( p );
			}
		}
	}
	@Override
	public Album getAlbum(long albumId) {
		return cache.getAlbum(albumId);
	}
	@Override
	public Photo getPhoto(long photoId) {
		return cache.getPhoto(photoId);
	}
	@Override
	public Member getMember(long memberId) {
		Member m = cache.getMember(memberId);
		if( m != null )
			return m.copy();
		return m;
	}

}
