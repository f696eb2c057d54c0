/*
 * Stores favorite-photo records in the local photofaver table and converts them to and from
 * AttachmentInfo and ViewHistory objects. One lazily created instance holds a writable database
 * from the shared DatabaseHelper, and every method runs directly on it. A row has album, open and
 * photo ids, a favorite time, an upload flag and a favorite flag. These values are kept in
 * AttachmentInfo fields whose names differ from the columns, so fromCursor and
 * toContentValues(AttachmentInfo) must keep the same pairing. replaceFavorites wraps a delete and
 * the re-inserts in one transaction.
 */
package com.dalrifen.babyshow.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.db.DatabaseHelper;
import com.dalrifen.babyshow.data.bean.AttachmentInfo;
import com.dalrifen.babyshow.event.message.ViewHistory;
import com.dalrifen.babyshow.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDao {
	static FavoriteDao instance;
	DatabaseHelper helper;
	SQLiteDatabase db;

	/**
	 * Reads the cursor's current row. The pairing is albumid to thumb, openid to title, photoid to
	 * url, favoritetime to height, isupload to duration and isfaver to width.
	 */
	private AttachmentInfo fromCursor(Cursor cursor) {
		AttachmentInfo info = new AttachmentInfo();
		info.setThumb(cursor.getString(cursor.getColumnIndex("albumid")));
		info.setTitle(cursor.getString(cursor.getColumnIndex("openid")));
		info.setUrl(cursor.getString(cursor.getColumnIndex("photoid")));
		info.setHeight(cursor.getInt(cursor.getColumnIndex("favoritetime")));
		info.setDuration(cursor.getInt(cursor.getColumnIndex("isupload")));

		info.setWidth(cursor.getInt(cursor.getColumnIndex("isfaver")));
		return info;

	}

	/**
	 * Rows built from a ViewHistory always get isupload = 1, and that is the value
	 * replaceFavorites deletes by.
	 */
	private ContentValues toContentValues(ViewHistory item) {
		ContentValues cv = new ContentValues();
		cv.put("albumid", item.albumId);
		cv.put("openid", item.openId);
		cv.put("photoid", item.photoId);
		cv.put("isupload", 1);
		cv.put("favoritetime", item.favoriteTime);
		cv.put("isfaver", item.favorite);
		return cv;
	}

	/**
	 * Mirrors fromCursor, so a row that is read and written back keeps every column.
	 */
	private ContentValues toContentValues(AttachmentInfo item) {
		ContentValues cv = new ContentValues();
		cv.put("albumid", item.getThumb());
		cv.put("openid", item.getTitle());
		cv.put("photoid", item.getUrl());
		cv.put("isupload", item.getDuration());
		cv.put("favoritetime", item.getHeight());
		cv.put("isfaver", item.getWidth());
		return cv;
	}

	/**
	 * Returns the number of rows removed. A null whereClause removes every row.
	 */
	public int delete(String whereClause, String[] whereArgs) {
		int i = db.delete("photofaver", whereClause, whereArgs);
		AppLog.logInfo("ViewHistoryInfoDao", i + "Del");

		return i;
	}

	public Long insert(AttachmentInfo item) {
		Long id;
		ContentValues cv = new ContentValues();
		cv = toContentValues(item);
		// With CONFLICT_REPLACE, a row that clashes on a unique constraint is removed and the new
		// one is inserted. The result is the new row id, or -1 on error.
		id = db.insertWithOnConflict("photofaver", "_nid", cv,
				SQLiteDatabase.CONFLICT_REPLACE);
		AppLog.logInfo("ViewHistoryInfoDao", id + "Sava");
		return id;
	}

	public Long insert(ViewHistory item) {
		Long id;
		ContentValues cv = new ContentValues();
		cv = toContentValues(item);
		id = db.insertWithOnConflict("photofaver", "_nid", cv,
				SQLiteDatabase.CONFLICT_REPLACE);
		AppLog.logInfo("ViewHistoryInfoDao", id + "Sava");
		return id;
	}

	/**
	 * Returns every row for the album in table order, each built by fromCursor. An unknown album
	 * gives an empty list.
	 */
	public List<AttachmentInfo> getByAlbumId(String album_id) {
		String[] selectionArgs;

		selectionArgs = new String[]{album_id};
		String selection = "albumid= ?";
		Cursor cursor = db.query("photofaver", null, selection, selectionArgs,
				null, null, null);
		List<AttachmentInfo> result = new ArrayList<AttachmentInfo>();
		while (cursor.moveToNext()) {
			AttachmentInfo info = new AttachmentInfo();
			info = fromCursor(cursor);
			result.add(info);
		}
		AppLog.logInfo("ViewHistoryInfoDao", "getby2id:" + result.size());
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * Replaces the album's uploaded favorites: rows with isupload = 1 are deleted, then only items
	 * whose favorite is 1 are inserted. For favorite values 1, 0, 1 the album ends with two such
	 * rows. Any exception skips setTransactionSuccessful, so endTransaction rolls back both the
	 * delete and the inserts.
	 */
	public void replaceFavorites(String albumId, ViewHistory[] items) {
		db.beginTransaction();
		try {
			delete("isupload = ? AND albumid = ?", new String[]{"1", albumId});
			for (int i = 0; i < items.length; i++) {
				ViewHistory item = items[i];
				if (item.favorite == 1) {
					insert(item);
				}

			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// on failure the transaction is rolled back and the error is swallowed
		} finally {
			db.endTransaction();

		}

	}

	public FavoriteDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * Creates the instance once under the class lock, using the application context.
	 */
	public static FavoriteDao getInstance() {
		synchronized (FavoriteDao.class) {
			if (instance == null) {
				instance = new FavoriteDao(GalleryAppImpl.getAppContext());
			}
		}

		return instance;
	}

	public int update(AttachmentInfo v) {
		ContentValues cv = new ContentValues();
		cv = toContentValues(v);

		// Matches on photoid and openid, which are taken from url and title. String.valueOf turns
		// a null value into the text "null". Returns the number of rows changed.
		int i = db.update("photofaver", cv,
				"photoid=? AND openid=?",
				new String[]{String.valueOf(v.getUrl()), String.valueOf(v.getTitle())});
		AppLog.logError("ViewHistoryInfoDao", i + "Update");
		return i;
	}
}
