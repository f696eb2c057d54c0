/*
 * Reads and writes the viewhistory_v2 table through one shared writable database obtained from
 * DatabaseHelper. Rows go in as ViewHistory records through insert, which replaces a conflicting
 * row. They come out as UserInfo objects whose signature, nickname, avatar, level and score fields
 * carry the albumid, openid, photoid, viewtime and isupload columns. update writes a UserInfo back
 * with the same mapping. The constructor is private, so callers go through getInstance.
 */
package com.dalrifen.babyshow.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.db.DatabaseHelper;
import com.dalrifen.babyshow.data.bean.UserInfo;
import com.dalrifen.babyshow.event.message.ViewHistory;
import com.dalrifen.babyshow.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class ViewHistoryDao {
	DatabaseHelper dbHelper;
	SQLiteDatabase database;
	static ViewHistoryDao instance= null;
	
	/**
	 * Opens the writable database once; every later call reuses it for the life of the singleton.
	 */
	private ViewHistoryDao(Context context) {  
		  this.dbHelper =DatabaseHelper.getInstance(context);
		  this.database = dbHelper.getWritableDatabase();
		 }  
	
	
		/**获得ViewHistoryDao实例
		 * @return
		 */
		public static ViewHistoryDao getInstance()
		 {
			     // Locks on the class on every call, so two threads can never build two instances;
			     // the first call creates it with the context from GalleryAppImpl.getAppContext().
			     synchronized(ViewHistoryDao.class)
		          {
			     if(instance==null)
			     {
			    	    instance=new ViewHistoryDao(GalleryAppImpl.getAppContext());
			                }
		           }
		return instance;
		}
	
	
		/**从Cursor对象中获得照片信息对用信息描述
		 * @param cursor
		 * @return
		 */
		private  UserInfo cursorToInfo(Cursor cursor) { 
		     UserInfo info = new  UserInfo(); 
		     info.setSignature(cursor.getString(cursor.getColumnIndex("albumid")));
		     info.setNickname(cursor.getString(cursor.getColumnIndex("openid")));
		     info.setAvatar(cursor.getString(cursor.getColumnIndex("photoid")));
		     info.setLevel(cursor.getInt(cursor.getColumnIndex("viewtime")));
		     info.setScore(cursor.getInt(cursor.getColumnIndex("isupload")));
		     return info; 
		 }
		
		/**从UserInfo相关的描述转换成ContentValues
		 * @param userInfo
		 * @return
		 */
		private ContentValues infoToValues( UserInfo userInfo) {
			 ContentValues values = new ContentValues();
			 values.put("albumid", userInfo.getSignature());
			 values.put("openid", userInfo.getNickname());
			 values.put("photoid", userInfo.getAvatar());
			 values.put("isupload", userInfo.getScore());
			 values.put("viewtime", userInfo.getLevel());
			 return values;
		}
		
		
		/**从ViewHistory转换成ContentValues
		 * @param viewHistory
		 * @return
		 */
		private  ContentValues recordToValues(ViewHistory viewHistory) {
		       ContentValues values = new ContentValues();
			 values.put("albumid", viewHistory.albumId);
			 values.put("openid", viewHistory.openId);
			 values.put("photoid", viewHistory.photoId);
			 // Every inserted record gets isupload 1, whatever the ViewHistory holds.
			 values.put("isupload", 1);
			 values.put("viewtime", viewHistory.viewTime);
			 return values;
		}
		
		/**修改一条记录
		 * @param info  UserInfo对象
		 * @return
		 */
		public int update(UserInfo info)
		{
			 ContentValues cv = new  ContentValues();
			 cv=infoToValues(info);
			 // Only rows whose photoid equals the avatar and whose openid equals the nickname are
			 // changed; the result is the number of rows affected, 0 when none match.
			 return database.update("viewhistory_v2", cv, "photoid=? AND openid=?", new String[]{String.valueOf(info.getAvatar()), String.valueOf(info.getNickname())});
		}
		
		/**插入数据库
		 * @param viewHistory  ViewHistory对象
		 * @return
		 */
		public Long insert(ViewHistory viewHistory)
		{
			ContentValues cv = new  ContentValues();
			 cv=recordToValues(viewHistory);
			 // CONFLICT_REPLACE deletes any row that violates a uniqueness constraint and inserts
			 // the new one; the result is the new row id, or -1 if the insert fails.
			 Long id=database.insertWithOnConflict("viewhistory_v2", "_nid", cv, SQLiteDatabase.CONFLICT_REPLACE);
			 AppLog.logInfo( "ViewHistoryInfoDao", id+"Sava");
			 return id;
		}
		/**获得指定相册的所有记录
		 * @return  所有记录,如果没有对应的信息返回一个空的列表
		 */
		public List<UserInfo> queryByAlbumId(String albumid) {
		 return query(null,  "albumid= ?",new String[]{albumid},null,null, null);
		} 
		/* 查询，筛选，排序
		 * 
		 * 
		 * */
		public List<UserInfo> query(String[] columns,
			String where,String[] whereArgs,
			String groupBy,String having,String orderBy) {
		// Query the table
		Cursor cursor = database.query("viewhistory_v2", columns, where,
				whereArgs, groupBy,having,orderBy);
		
		List<UserInfo> records= new ArrayList<UserInfo>();
		// Each row is mapped through cursorToInfo; with no matching rows the loop never runs and
		// an empty list is returned, and the cursor is closed after reading.
		while(cursor.moveToNext())
				{
				UserInfo record= new UserInfo();
		 records.add(record=cursorToInfo(cursor));
				}
		if (cursor != null) cursor.close();
		return records;
		}
}
