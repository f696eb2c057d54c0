/*
 * Keeps notification messages in the local notification table and converts them to and from
 * NotificationBean. One lazily created instance holds a writable database from the shared
 * DatabaseHelper. fromCursor and toContentValues must keep the same column-to-field pairing,
 * because the column names and field names do not line up.
 */
package com.dalrifen.babyshow.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.db.DatabaseHelper;
import com.dalrifen.babyshow.data.bean.NotificationBean;
import com.dalrifen.babyshow.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class NotificationDao {
	static NotificationDao instance;
	DatabaseHelper helper;
	SQLiteDatabase db;

	/**
	 * Pairs openid with title, albumName with url, albumid with body, msgtext with date, photoid
	 * with image, readed with channel, timestamp with status and messageType with type.
	 */
	private NotificationBean fromCursor(Cursor cursor) {
		NotificationBean info = new NotificationBean();
		info.setTitle(cursor.getString(cursor.getColumnIndex("openid")));
		info.setUrl(cursor.getString(cursor.getColumnIndex("albumName")));
		info.setBody(cursor.getString(cursor.getColumnIndex("albumid")));
		info.setDate(cursor.getString(cursor.getColumnIndex("msgtext")));
		info.setImage(cursor.getString(cursor.getColumnIndex("photoid")));
		info.setChannel(cursor.getInt(cursor.getColumnIndex("readed")));
		info.setStatus(cursor.getInt(cursor.getColumnIndex("timestamp")));
		info.setType(cursor.getInt(cursor.getColumnIndex("messageType")));
		return info;

	}

	private ContentValues toContentValues(NotificationBean item) {
		ContentValues cv = new ContentValues();
		cv.put("albumName", item.getUrl());
		cv.put("openid", item.getTitle());
		cv.put("photoid", item.getImage());
		cv.put("albumid", item.getBody());
		cv.put("msgtext", item.getDate());
		cv.put("readed", item.getChannel());
		cv.put("messageType", item.getType());
		cv.put("timestamp", item.getStatus());
		return cv;
	}

	public Long insert(NotificationBean item) {
		Long id;
		ContentValues cv = new ContentValues();
		cv = toContentValues(item);
		// A plain insert with no conflict handling. It returns the new row id, or -1 on error.
		id = db.insert("notification", "_nid", cv);
		AppLog.logInfo("NotificationDao", id + "Sava");
		return id;
	}

	/**
	 * Sets readed to 1 on every row, with no filter.
	 */
	public void markAllRead() {
		String sql = "update notification set readed = 1";
		db.execSQL(sql);
	}

	/**
	 * The arguments go straight to SQLiteDatabase.query. Passing null columns selects all of them,
	 * which fromCursor needs, since it reads each column by name.
	 */
	public List<NotificationBean> query(String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		Cursor cursor = db.query("notification", columns, selection,
				selectionArgs, groupBy, having, orderBy);
		List<NotificationBean> result = new ArrayList<NotificationBean>();
		while (cursor.moveToNext()) {
			NotificationBean info = new NotificationBean();
			info = fromCursor(cursor);
			result.add(info);
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Creates the instance once under the class lock, using the application context.
	 */
	public static NotificationDao getInstance() {
		synchronized (NotificationDao.class) {
			if (instance == null) {
				instance = new NotificationDao(GalleryAppImpl.getAppContext());
			}
		}

		return instance;
	}

	public NotificationDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * Sorts newest first by the timestamp column, which the bean carries in its status field.
	 */
	public List<NotificationBean> getAll() {
		return query(null, null, null, null, null, "timestamp DESC");
	}

}
