/*
 * Operations of the in-memory cache for albums, friends, members, photos and users: saving, lookup
 * by id, per user or per album, and deletion. Lists are raw and hold the model objects.
 */
package com.dalrifen.babyshow.db.cache;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;

import java.util.List;

public interface CacheRepository {
	void saveAlbum( Album album );
	void saveFriend( Friend friend );
	void saveMember( Member member );
	void savePhoto( Photo photo );
	
	List getAlbums();
	List getPhotosByAlbum( long albumId );
	
	List getFriendsOf( User user );
	List getFriends();
	
	List getMembersByAlbum( long albumId );
	List getAlbumsOf( User user );
	
	void deleteAlbum( Album album );
	void deleteFriend( Friend friend );
	void deleteMember( Member member );
	void deletePhoto( Photo photo );
	
	void saveAlbums( List albums );
	Friend getFriend( long friendId );
	List getPhotos();
	/**
	 * Registers a user; the implementation needs this before that user's albums, friends, members
	 * or photos can be saved one at a time.
	 */
	void cacheUser( User user );
	void savePhotos( List photos );
	Album getAlbum( long albumId );
	Photo getPhoto( long photoId );
	void saveFriends( List friends );
	Member getMember(long id);
}
