/*
 * Maps album rows to and from Album objects and reads and writes them through the app's content
 * resolver at the album URIs. toValues and fromCursor are the two halves of the column mapping.
 * The query helpers run a query, turn each row into an Album with fromCursor and close the cursor
 * in a finally block. Writers either make single insert or update calls on the row id appended to
 * the album URI, or build ContentProviderOperation batches for the
 * "com.dalrifen.babyshow.provider" authority. Insert paths write the new row id back onto the
 * Album, and the later updates address the row by that id.
 */
package com.dalrifen.babyshow.dao;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Member;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.provider.AlbumUris;
import com.dalrifen.babyshow.provider.MemberUris;
import com.dalrifen.babyshow.provider.PhotoUris;

import java.util.ArrayList;
import java.util.List;

public class AlbumDao {

	/**
	 * Builds the columns for insert and full update. It leaves out _id and account, and also
	 * local_photo_count, upload_photo_count, auto_share, last_phototime and last_sociatime, which
	 * fromCursor still reads, so full updates through these values never write those columns.
	 */
	public static ContentValues toValues(Album album) {
		ContentValues values = new ContentValues();
		values.put("creator", album.getCreator());
		values.put("title", album.getTitle());
		values.put("description", album.getDescription());
		values.put("created_date", album.getCreatedDate());
		values.put("remote_photo_count", album.getRemotePhotoCount());
		values.put("photo_size", album.getPhotoSize());
		values.put("state", album.getState());

		// 权限字段：0 表示有权限，1 表示无权限
		values.put("privilege_add_photo", album.isHasPrivilegeAddPhoto() ? 0 : 1  );
		values.put("privilege_delete_photo", album.isHasPrivilegeDeletePhoto() ? 0: 1 );
		values.put("privilege_add_friend", album.isHasPrivilegeAddFriend() ? 0: 1 );
		values.put("privilege_delete_friend", album.isHasPrivilegeDeleteFriend() ? 0 : 1  );
		values.put("new_photo_count", album.getNewPhotoCount() );

		values.put("write_time", album.getWriteTime() );
		values.put("read_time", album.getReadTime() );
		
		values.put("remote_id", album.getRemoteId());
		values.put("status", album.getStatus());
		// dirty is written as 1 or 0 because fromCursor treats only exactly 1 as true.
		values.put("dirty", album.isDirty() ? 1 : 0);
		values.put("version", album.getVersion());
		values.put("deleted", album.isDeleted());

		values.put("new_add_time", album.getNewAddTime());
		values.put("cover_url", album.getCoverUrl());
		return values;
	}

	/**
	 * Returns null when no row has this id, because fromCursor returns null for an empty cursor.
	 */
	public static Album queryById(long id){
		return queryFirst( ContentUris.withAppendedId(AlbumUris.albumUri, id),null,null,null,null);
	}
	
	/**
	 * Reads the row at the cursor's current position, so the caller must have moved the cursor
	 * onto a row. Returns null only when the cursor is null or holds no rows.
	 */
	public static Album fromCursor(Cursor cursor) {
		Album item = null;
		if(cursor != null && cursor.getCount() > 0){
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String creator = cursor.getString(cursor.getColumnIndex("creator"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String description = cursor.getString(cursor.getColumnIndex("description"));
            long createdDate = cursor.getLong(cursor.getColumnIndex("created_date"));
            int localPhotoCount = cursor.getInt(cursor.getColumnIndex("local_photo_count"));
            int remotePhotoCount = cursor.getInt(cursor.getColumnIndex("remote_photo_count"));
            long photoSize = cursor.getLong(cursor.getColumnIndex("photo_size"));
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            // This undoes the inversion in toValues: only a stored 0 reads as granted, so 1 or any
            // other value reads as denied.
            boolean canAddPhoto = cursor.getInt(cursor.getColumnIndex("privilege_add_photo")) == 0;
            boolean canDeletePhoto = cursor.getInt(cursor.getColumnIndex("privilege_delete_photo")) == 0;
            boolean canAddFriend = cursor.getInt(cursor.getColumnIndex("privilege_add_friend")) == 0;
            boolean canDeleteFriend = cursor.getInt(cursor.getColumnIndex("privilege_delete_friend")) == 0;
            int newPhotoCount = cursor.getInt(cursor.getColumnIndex("new_photo_count"));
            int uploadCount = cursor.getInt(cursor.getColumnIndex("upload_photo_count"));
            long writeTime = cursor.getLong(cursor.getColumnIndex("write_time"));
            long readTime = cursor.getLong(cursor.getColumnIndex("read_time"));
            
            String remoteId = cursor.getString(cursor.getColumnIndex("remote_id"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
    		// dirty, deleted and auto_share are true only when the column holds exactly 1.
    		boolean dirty = cursor.getInt(cursor.getColumnIndex("dirty")) == 1;
    		long version = cursor.getLong(cursor.getColumnIndex("version"));
    		boolean deleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1;
            boolean autoShare = cursor.getInt(cursor.getColumnIndex("auto_share")) == 1;
            
            long addTime = cursor.getLong(cursor.getColumnIndex("new_add_time"));
            String coverUrl = cursor.getString(cursor.getColumnIndex("cover_url"));
            
			item = new Album(); 
			item.setId(id);
			item.setCreator(creator);
			item.setTitle(title);
			item.setDescription(description);
			item.setCreatedDate(createdDate);
			item.setLocalPhotoCount(localPhotoCount);
			item.setRemotePhotoCount(remotePhotoCount);
			item.setPhotoSize(photoSize);
			item.setState(state);
			item.setHasPrivilegeAddPhoto(canAddPhoto);
			item.setHasPrivilegeDeletePhoto(canDeletePhoto);
			item.setHasPrivilegeAddFriend(canAddFriend);
			item.setHasPrivilegeDeleteFriend(canDeleteFriend);
			item.setUploadPhotoCount(uploadCount);
			item.setNewPhotoCount(newPhotoCount);
			item.setWriteTime(writeTime);
			item.setReadTime(readTime);
			item.setAutoShare(autoShare);
			
			// Both time columns are read with getInt. toValues never writes them; only
			// toPhotoStateValues and toSocialTimeValues do.
			item.setLastphotoTime(cursor.getInt(cursor.getColumnIndex("last_phototime")));
			item.setLastsociaTime(cursor.getInt(cursor.getColumnIndex("last_sociatime")));
			
			item.setRemoteId(remoteId);
			item.setStatus(status);
			item.setDirty(dirty);
			item.setVersion(version);
			item.setDeleted(deleted);
			item.setCoverUrl(coverUrl);
			item.setNewAddTime(addTime);
		}
		
		return item;
	}

	public static List queryAll(){
		return queryList(AlbumUris.albumUri,null,null,null,null);
	}
	
	/**
	 * Adds one Album per row, in the order the provider returns. The list is empty, never null,
	 * when the cursor is null or has no rows. The cursor is closed even if a conversion throws.
	 */
	public static List queryList(Uri uri,String[] projection,String selection,String[] selectionArgs,String sortOrder ){
		List array = new ArrayList();
		Cursor cursor = null;
		try{
			cursor = GalleryAppImpl.getAppContext().getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder);
			if(cursor != null) {
				while(cursor.moveToNext()){
					array.add(AlbumDao.fromCursor(cursor));
				}
			}	
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return array;
	}

	/**
	 * Returns null rather than an empty list when account is null. Otherwise it returns that
	 * account's albums sorted by the description column.
	 */
	public static List queryByAccount(String account) {
		List array = null;
	
		if(account != null){
			String selection = "account = ? ";
			String[] selectionArgs = new String[]{ account };
			String sortOrder = "description";
	
			array = queryList(AlbumUris.albumUri,null,selection,selectionArgs,sortOrder);
		}
		return array;
	}

	/**
	 * Sends an insert with no values to a URI built from the album id and photo count, so any
	 * effect comes from how the provider handles that URI.
	 */
	public static void touchRow(long id,int photoCount){
		  Uri uri=AlbumUris.buildPhotoCountUri(id, photoCount);
		  GalleryAppImpl.getAppContext().getContentResolver().insert(uri, new ContentValues());
	}

	/**
	 * Inserts the album and its photos and members in one batch. It returns true and sets the
	 * album's id only when the batch yields results, and false when OperationApplicationException
	 * or RemoteException is caught. photos and members must be non-null and hold only Photo and
	 * Member objects, otherwise the loops or the casts throw.
	 */
	public static boolean saveAlbum(String account,Album album,List photos,List members){
		
		boolean ret = false;
		
		ContentValues values = AlbumDao.toValues(album);
		// toValues has no account column, so the caller's account is added here.
		values.put("account", account);

		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		operations.add(ContentProviderOperation.newInsert(AlbumUris.albumUri)
				.withValues(values)
				.build());
		
		// 照片和成员通过反向引用关联到第一条插入的相册记录
		for(Object obj : photos){
			Photo photo = (Photo)obj;
			ContentValues photoValues = PhotoDao.toContentValues( photo );
			// The album insert must stay at index 0, because each child row takes album_local_id
			// from result 0. For example, if the album insert returns a URI ending in 42, every
			// photo and member row gets album_local_id 42 and the album's remote id.
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(PhotoUris.photoUri)
					.withValues( photoValues )
					.withValue("album_remote_id", album.getRemoteId() )
					.withValueBackReference("album_local_id", 0);
					operations.add( builder.build() );
		}
		
		for(Object obj : members){
			Member member = (Member)obj;
			ContentValues memberValues = MemberDao.toContentValues( member );
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(MemberUris.memberUri)
					.withValues( memberValues )
					.withValue("album_remote_id", album.getRemoteId() )
					.withValueBackReference("album_local_id", 0);
					operations.add( builder.build() );
		}
		
		ContentProviderResult[] results = null;
		
		try {
			results = GalleryAppImpl.getAppContext().getContentResolver().applyBatch("com.dalrifen.babyshow.provider", operations);
			
			if( results != null && results.length > 0 ){
				ret = true;
				Uri resultUri = results[0].uri;
				// Relies on the provider returning a URI whose last segment is the new row id. A
				// non-numeric segment throws NumberFormatException, which the catches here do not
				// cover.
				long recordId = Long.valueOf( resultUri.getLastPathSegment() );
				album.setId(recordId);
			}
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		return ret;
	}
	
	/**
	 * Items in inserts become full updates of their existing rows by id, not new rows. Items in
	 * deletes become deletes by id. All updates come before all deletes in one batch. Null or
	 * empty lists add nothing; an empty batch is still applied and returns true. The results are
	 * not checked, and false comes back only when an exception is caught.
	 */
	public static boolean applyChanges(List inserts , List deletes){
		
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		
		
		if(inserts != null && !inserts.isEmpty() ){		
			for(Object item : inserts)
			{
				Album album = (Album)item;
				
				ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContentUris.withAppendedId(AlbumUris.albumUri, album.getId()))
						.withValues(AlbumDao.toValues(album));
						operations.add( builder.build() );
			}
		}
		
		if(deletes != null && !deletes.isEmpty() ){
			
			for(Object item : deletes )
			{
				Album album = (Album)item;
				
				ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContentUris.withAppendedId(AlbumUris.albumUri, album.getId()));
				operations.add( builder.build() );
			}
		}
		
		boolean ret = false;
			try {
			    GalleryAppImpl.getAppContext().getContentResolver().applyBatch("com.dalrifen.babyshow.provider", operations);
			    ret = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
			
		return ret;
	}
	
	/**
	 * Holds only last_sociatime, so updateSocialTime changes that one column.
	 */
	public static ContentValues toSocialTimeValues(Album album) {
		ContentValues values = new ContentValues();
		values.put("last_sociatime", album.getLastsociaTime());
		return values;
	}
	
	/**
	 * Returns the first row as an Album, or null. moveToFirst's result is ignored; on an empty
	 * cursor, fromCursor's count check yields null.
	 */
	public static Album queryFirst(Uri uri , String[] projection,String selection,String[] selectionArgs,String sortOrder){
		
		Album album = null;
		Cursor cursor = null;
		try{
			cursor = GalleryAppImpl.getAppContext().getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder );
			if( cursor != null )
			{			
				cursor.moveToFirst();
				album = AlbumDao.fromCursor(cursor);
			}		
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return album;
	}
	
	/**
	 * Takes the first row with this remote id. There is no sort order, so if several rows match,
	 * the provider's order decides which one is returned.
	 */
	public static Album queryByRemoteId(String remoteAlbumID){
		String selection = "remote_id = ? ";
		String[] selectionArgs = new String[]{ remoteAlbumID };
		
		return AlbumDao.queryFirst( AlbumUris.albumUri, null, selection, selectionArgs, null);
	}
	
	/**
	 * Only last_phototime and cover_url, so updatePhotoState leaves all other columns as they are.
	 */
	public static ContentValues toPhotoStateValues(Album album) {
		ContentValues values = new ContentValues();
		values.put("last_phototime", album.getLastphotoTime() );
		values.put("cover_url", album.getCoverUrl());
		return values;
	}
	
	
	/**
	 * Unlike saveAlbum, account comes from the album's own user id. The returned URI's last
	 * segment is parsed both for the album's id and for the return value.
	 */
	public static long insertAlbum( Album album ){
		ContentValues values = AlbumDao.toValues(album);
		values.put("account", album.getUserId() );
		Uri uri  = GalleryAppImpl.getAppContext().getContentResolver()
				.insert(AlbumUris.albumUri, values);
		album.setId( ContentUris.parseId(uri) );
		return ContentUris.parseId(uri);
	}
	
	/**
	 * Returns how many rows the provider updated; 0 means no row had album.getId().
	 */
	public static int updateAlbum(Album album ) {
		int ret = GalleryAppImpl.getAppContext().getContentResolver()
				.update(ContentUris.withAppendedId(AlbumUris.albumUri, album.getId()),AlbumDao.toValues(album), null, null);
		return ret;
	}
	
	public static int updateSocialTime(Album album) {
		int ret = GalleryAppImpl.getAppContext().getContentResolver()
				.update(ContentUris.withAppendedId(AlbumUris.albumUri, album.getId()),AlbumDao.toSocialTimeValues(album), null, null);
		return ret;
	}
	
	public static int updatePhotoState(Album album) {
		int ret = GalleryAppImpl.getAppContext().getContentResolver()
				.update(ContentUris.withAppendedId(AlbumUris.albumUri, album.getId()),AlbumDao.toPhotoStateValues(album), null, null);
		return ret;
	}
}
