/*
 * Ties one cached User to AlbumCache objects keyed by album id and to the user's friends keyed by
 * friend id, all held as the instances EntityCache stores. Albums and friends put here are stamped
 * with the user's remote id before they reach EntityCache. Removals drop the local entry first and
 * then the EntityCache entry.
 */
package com.dalrifen.babyshow.db.cache;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserCache {
    User user;    
    EntityCache cache;
    android.support.v4.util.LongSparseArray albumCaches;
    android.support.v4.util.LongSparseArray friendCaches;
    
    public UserCache(User user){
    	this.user = user;
    	this.albumCaches = new  android.support.v4.util.LongSparseArray(0);
    	this.friendCaches = new  android.support.v4.util.LongSparseArray(0);
    	this.cache = EntityCache.getInstance();
    }
    
    public AlbumCache getAlbumCache( long albumId ){
    	return (AlbumCache) albumCaches.get(albumId);
    }

    public List getAlbums(){
    	int count = albumCaches.size();
    	if( count == 0 )
    		return Collections.emptyList();
   
    	List albums = new ArrayList();
    	synchronized (albumCaches) {
    	    for( int i=0;i<albumCaches.size();++i ){
                AlbumCache ac = (AlbumCache) albumCaches.valueAt(i);
                if( ac != null )
                	albums.add( ac.getAlbum() );
    	    }
    	    return albums;
    	}
    }

    public void putAlbum( Album a ){
    	a.setUserId(user.getRemoteId());
    	// The first put of an album id registers it in EntityCache and wraps the stored instance.
    	// Later puts only merge into the existing AlbumCache's album, so the Album listener fires
    	// on the first put alone.
    	long key = a.getId();
    	synchronized (albumCaches) {
    		AlbumCache ac = (AlbumCache) albumCaches.get(key);
            if( ac == null ){
            	Album t = cache.putAlbum(a);
            	ac = new AlbumCache(t);
            	albumCaches.put(  key, ac );
            }else{
            	ac.updateAlbum(a);
            }
    	}
    }

    public void putFriend( Friend f ){
    	f.setUserId( user.getRemoteId() );
    	synchronized (friendCaches) {
    	    Friend p = cache.putFriend(f);
    	    friendCaches.put( f.getId(), p );
    	}    	
    }
    
    // 仅仅更新一下user即可
    public void updateUser( User user ){
    	this.user.update(user);
    }

    public List getFriends(){
    	int count = friendCaches.size();
    	if( count == 0 )
    		return new ArrayList(0);

    	List result = new ArrayList();
    	synchronized (friendCaches) {
    		for( int i=0;i<friendCaches.size();++i ){
    	        Friend f = (Friend) friendCaches.valueAt(i);
		        if( f != null )
			        result.add( f.copy() );
    		}
    	}
    	
    	return result;
    }

    public void removeAlbum(Album a){
    	synchronized (albumCaches) {
    	    // Only the album entry goes; photos and members indexed in its AlbumCache stay in
    	    // EntityCache.
    	    albumCaches.delete( a.getId() );
    	}
    	cache.removeAlbum(a);
    }
    
    public void removeFriend(Friend f){
    	synchronized (friendCaches) {
    	    friendCaches.delete( f.getId() );
    	}
    	cache.removeFriend(f);
    }

}
