/*
 * Maps friend rows to Friend objects and reads and writes them through the content resolver at the
 * friend URI. toValues and fromCursor are matching column mappings, apart from _id, which only
 * fromCursor reads. The query helpers turn each row into a Friend with fromCursor and close the
 * cursor in a finally block. Single-row writes address the row by the id appended to the friend
 * URI, so an id from fromCursor or insertFriend must be set before updateFriend or deleteFriend.
 */
package com.dalrifen.babyshow.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.model.Friend;
import com.dalrifen.babyshow.provider.FriendUris;

import java.util.ArrayList;
import java.util.List;

public class FriendDao {


	/**
	 * account comes from the friend's user id. dirty is written as 1 or 0 to match fromCursor,
	 * which treats only exactly 1 as true.
	 */
	public static ContentValues toValues(Friend friend) {
		ContentValues values = new ContentValues();
		values.put( "nickname", friend.getNickName() );
		values.put( "sex",  friend.getSex() );
		values.put( "country", friend.getCountry() );
		values.put( "province", friend.getProvince() );
		values.put( "city", friend.getCity() );
		values.put( "avatar", friend.getAvatarUrl() );
		values.put( "account", friend.getUserId() );
		values.put( "remote_id", friend.getRemoteId() );
		values.put( "status", friend.getStatus() );
		values.put( "dirty" , friend.isDirty() ? 1  : 0 );
		values.put( "version", friend.getVersion() );
		values.put( "deleted", friend.isDeleted() );
		return values;
	}
	
	public static Friend queryById(long id){
		return queryFirst( ContentUris.withAppendedId(FriendUris.friendUri, id),null,null,null,null);
	}
	
	/**
	 * Reads the row at the current cursor position. Returns null when the cursor is null or holds
	 * no rows. dirty and deleted are true only for a stored 1.
	 */
	public static Friend fromCursor(Cursor cursor) {
		Friend item = null;
		if(cursor != null && cursor.getCount() > 0){
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String nickName = cursor.getString(cursor.getColumnIndex("nickname"));
            int sex = cursor.getInt(cursor.getColumnIndex("sex"));
            String country = cursor.getString( cursor.getColumnIndex("country") );
            String province = cursor.getString( cursor.getColumnIndex("province") );
            String city = cursor.getString( cursor.getColumnIndex("city") );
            String avatarUrl = cursor.getString( cursor.getColumnIndex("avatar") );
            
            String account = cursor.getString(cursor.getColumnIndex("account"));
            String remoteId = cursor.getString(cursor.getColumnIndex("remote_id"));
            int status = cursor.getInt(cursor.getColumnIndex("status"));
    		boolean dirty = cursor.getInt(cursor.getColumnIndex("dirty")) == 1;
    		long version = cursor.getLong(cursor.getColumnIndex("version"));
    		boolean deleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1;
            
			item = new Friend(); 
			item.setId(id);
			item.setSex(sex);
			item.setNickName(nickName);
			item.setCountry(country);
			item.setProvince(province);
			item.setCity(city);
			item.setAvatarUrl(avatarUrl);
            
			item.setUserId(account);
			item.setRemoteId(remoteId);
			item.setStatus(status);
			item.setDirty(dirty);
			item.setVersion(version);
			item.setDeleted(deleted);
		}
		
		return item;
	}

	public static List queryAll(){
		return queryList(FriendUris.friendUri,null,null,null,null);
	}
	
	/**
	 * Adds one Friend per row in provider order. The list is empty, never null, when there are no
	 * rows. The cursor is closed even if a conversion throws.
	 */
	public static List queryList(Uri uri,String[] projection,String selection,String[] selectionArgs,String sortOrder ){
		List array = new ArrayList();
		Cursor cursor = null;
		try{
			cursor = GalleryAppImpl.getAppContext().getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder);
			if(cursor != null) {
				while(cursor.moveToNext()){
					array.add(FriendDao.fromCursor(cursor));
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
	 * Friends whose account column equals the given value, in the provider's default order.
	 */
	public static List queryByAccount(String account) {
		String selection = "account = ? ";
		String[] selectionArgs = new String[]{ account };
		return queryList(FriendUris.friendUri,null,selection,selectionArgs,null);
	}
	
	/**
	 * Stores the new row id on the friend, so later updates and the caches address this row.
	 */
	public static Uri insertFriend( Friend friend ){
		ContentValues values = FriendDao.toValues(friend);
        values.put("account", friend.getUserId() );
		Uri uri = GalleryAppImpl.getAppContext().getContentResolver()
				.insert(FriendUris.friendUri, values);
		// The id is the last path segment of the URI the provider returns.
		friend.setId( ContentUris.parseId(uri) );
		return uri;
	}
	
	/**
	 * Returns the first row or null. moveToFirst's result is ignored; on an empty cursor,
	 * fromCursor's count check yields null.
	 */
	public static Friend queryFirst(Uri uri , String[] projection,String selection,String[] selectionArgs,String sortOrder){
		
		Friend Friend = null;
		Cursor cursor = null;
		try{
			cursor = GalleryAppImpl.getAppContext().getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder );
			if( cursor != null )
			{			
				cursor.moveToFirst();
				Friend = FriendDao.fromCursor(cursor);
			}		
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		return Friend;
	}
	
	/**
	 * Writes all toValues columns over the row with friend.getId(). Returns the number of rows
	 * changed, 0 when no row has that id.
	 */
	public static int updateFriend( Friend friend ) {
		int ret = GalleryAppImpl.getAppContext().getContentResolver()
				.update( ContentUris.withAppendedId(FriendUris.friendUri, friend.getId()),FriendDao.toValues(friend), null, null);
		return ret;
	}
	
	/**
	 * Removes the row by id alone and ignores the friend's deleted and dirty flags. Returns the
	 * number of rows deleted.
	 */
	public static int deleteFriend(Friend item){
		int ret = GalleryAppImpl.getAppContext().getContentResolver()
				.delete( ContentUris.withAppendedId(FriendUris.friendUri, item.getId()),null, null);
		return ret;
	}
}
