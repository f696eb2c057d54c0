/*
 * Indexes one album's photos and members by id, holding the same instances that EntityCache
 * stores. Puts stamp the entity with the album's user id, pass it to EntityCache and keep the
 * instance it returns. Removes clear the local index first, then EntityCache. Reads hand out
 * copies.
 */
package com.dalrifen.babyshow.db.cache;

import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AlbumCache {
   Album album;
   EntityCache cache;
   android.support.v4.util.LongSparseArray photos;
   android.support.v4.util.LongSparseArray members;
   
   public AlbumCache(Album album){
	   this.album = album;
	   this.photos = new  android.support.v4.util.LongSparseArray();
	   this.members = new  android.support.v4.util.LongSparseArray();
	   this.cache = EntityCache.getInstance();
   }
   
   /**
    * Returns copies so callers cannot change cached photos; with no photos it returns the shared
    * immutable empty list, which callers must not add to.
    */
   public List getPhotos(){
	   int count = photos.size();
	   if( count == 0 )
		   return Collections.emptyList();
	   List fds = new ArrayList();
	   synchronized (photos) {
		   for( int i=0;i<photos.size();++i ){
			   Photo fd = (Photo)photos.valueAt(i);
			   if( fd != null )
				   fds.add( fd.copy() );
		   }
		   return fds;
	   }
   }
   
   public void updateAlbum(Album newAlbum){
	   // When this object was built by UserCache.putAlbum, the held album is EntityCache's stored
	   // instance, so the merge is seen there too, with no listener call.
	   album.update(newAlbum);
   }
   
   public void putMember(Member fds){
	   fds.setUserId( album.getUserId() );
	   synchronized (members) {
	       Member t = cache.putMember( fds );
	       members.put( fds.getId(),  t );
	   }
   }
      
   public void putPhoto(Photo fds){
	   fds.setUserId( album.getUserId() );
	   synchronized (photos) {
	       // putPhoto returns the stored instance, so the entry for a given id here and the one in
	       // EntityCache are the same object.
	       Photo t = cache.putPhoto( fds );;
	       photos.put( fds.getId(),  t );
	   }
   }

   public List getMembers(){
	   int count = members.size();
	   if( count == 0 )
		   return Collections.emptyList();
	   List fds = new ArrayList();
	   synchronized (members) {
		   for( int i=0;i<members.size();++i ){
			   Member fd = (Member)members.valueAt(i);
			   if( fd != null )
				   fds.add( fd.copy() );
		   }
		   return fds;
	   }
   }

   public void removeMember(Member fds){
	   synchronized (members) {
	       members.delete( fds.getId() );
	   } 
	   cache.removeMember( fds );
   }

   public void removePhoto(Photo fds){
	   synchronized (photos) {
	       photos.delete( fds.getId() );
	   }
	   cache.removePhoto( fds );
   }
   
   public Album getAlbum(){
	   return album.copy();
   }
}
