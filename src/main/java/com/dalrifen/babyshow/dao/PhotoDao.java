/*
 * Wraps ContentResolver calls on PhotoUris.photoUri to store Photo records, including upload
 * progress and remote ids. toContentValues and fromCursor convert between a Photo and a row.
 * queryPhotos and queryFirst run queries, pass rows through fromCursor and close the cursor in a
 * finally block. The finder methods only build a selection and a sort order for queryPhotos or
 * queryFirst. Single-row writes use the photo URI with the id appended, so a Photo needs the id
 * that insert or fromCursor gives it before update or saveBatch can find its row.
 */
package com.dalrifen.babyshow.dao;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.provider.PhotoUris;

import java.util.ArrayList;
import java.util.List;

public class PhotoDao {

	/**
	 * Writes every column except _id, so updates leave the row id alone. dirty and deleted go in
	 * as Booleans.
	 */
	public static ContentValues toContentValues(Photo p) {
		ContentValues values = new ContentValues();
		values.put("album_local_id", p.getAlbumLocalId());
		values.put("album_remote_id", p.getAlbumRemoteId());
		values.put("creator", p.getCreator());
		values.put("creator_avatar", p.getCreatorAvatar());
		values.put("creator_nickname", p.getCreatorNickName());
		values.put("md5", p.getMd5());
		values.put("size", p.getSize());
		values.put("longitude", p.getLongitude());
		values.put("latitude", p.getLatitude());
		values.put("place", p.getPlace());
		values.put("dateadded", p.getDateAdded());
		values.put("datemodified", p.getDateModified());
		values.put("datetaken", p.getDateTaken());
		values.put("orientation", p.getOrientation());
		values.put("local_path", p.getLocalPath());
		values.put("thumb_url", p.getThumbUrl());
		values.put("sample_url", p.getSampleUrl());
		values.put("origin_url", p.getOriginUrl());
		values.put("upload_status", p.getUploadStatus());
		values.put("uploaded_bytes", p.getUploadedBytes());
		values.put("created_date", p.getCreatedDate());
		values.put("remote_id", p.getRemoteId());
		values.put("status", p.getStatus());
		values.put("dirty", p.isDirty());
		values.put("version", p.getVersion());
		values.put("deleted", p.isDeleted());
		values.put("description", p.getDescription());
		values.put("babyid", p.getBabyId());
		return values;
	}


	/**
	 * Returns null for a null or empty cursor, and otherwise reads the current row. dirty and
	 * deleted are true only when the stored value is exactly 1.
	 */
	public static Photo fromCursor(Cursor cursor) {
		if (cursor == null || cursor.getCount() <= 0)
			return null;

		long id = cursor.getLong(cursor.getColumnIndex("_id"));
		long albumLocalId = cursor.getLong(cursor
				.getColumnIndex("album_local_id"));
		String albumRemoteId = cursor.getString(cursor
				.getColumnIndex("album_remote_id"));
		String creator = cursor.getString(cursor
				.getColumnIndex("creator"));
		String creatorAvatar = cursor.getString(cursor
				.getColumnIndex("creator_avatar"));
		String creatorNickName = cursor.getString(cursor
				.getColumnIndex("creator_nickname"));
		String md5 = cursor
				.getString(cursor.getColumnIndex("md5"));
		long size = cursor
				.getLong(cursor.getColumnIndex("size"));
		double latitude = cursor.getDouble(cursor
				.getColumnIndex("latitude"));
		double longitude = cursor.getDouble(cursor
				.getColumnIndex("longitude"));
		String place = cursor.getString(cursor
				.getColumnIndex("place"));
		long dateAdded = cursor.getLong(cursor
				.getColumnIndex("dateadded"));
		long dateModified = cursor.getLong(cursor
				.getColumnIndex("datemodified"));
		long dateTaken = cursor.getLong(cursor
				.getColumnIndex("datetaken"));
		int orientation = cursor.getInt(cursor
				.getColumnIndex("orientation"));
		String localPath = cursor.getString(cursor
				.getColumnIndex("local_path"));
		String thumbUrl = cursor.getString(cursor
				.getColumnIndex("thumb_url"));
		String sampleUrl = cursor.getString(cursor
				.getColumnIndex("sample_url"));
		String originUrl = cursor.getString(cursor
				.getColumnIndex("origin_url"));
		int uploadStatus = cursor.getInt(cursor
				.getColumnIndex("upload_status"));
		long uploadedBytes = cursor.getLong(cursor
				.getColumnIndex("uploaded_bytes"));
		long createdDate = cursor.getLong(cursor
				.getColumnIndex("created_date"));
		String remoteId = cursor.getString(cursor
				.getColumnIndex("remote_id"));
		int status = cursor.getInt(cursor
				.getColumnIndex("status"));
		boolean dirty = cursor.getInt(cursor
				.getColumnIndex("dirty")) == 1 ? true : false;
		long version = cursor.getLong(cursor
				.getColumnIndex("version"));
		boolean deleted = cursor.getInt(cursor
				.getColumnIndex("deleted")) == 1 ? true : false;
		String des = cursor.getString(cursor
				.getColumnIndex("description"));
		String babyId = cursor.getString(cursor
				.getColumnIndex("babyid"));

		Photo p = new Photo();
		p.setId(id);
		p.setDescription(des);
		p.setBabyId(babyId);
		p.setAlbumLocalId(albumLocalId);
		p.setAlbumRemoteId(albumRemoteId);
		p.setCreator(creator);
		p.setCreatorAvatar(creatorAvatar);
		p.setCreatorNickName(creatorNickName);
		p.setMd5(md5);
		p.setSize(size);
		p.setLatitude(latitude);
		p.setLongitude(longitude);
		p.setPlace(place);
		p.setDateAdded(dateAdded);
		p.setDateModified(dateModified);
		p.setDateTaken(dateTaken);
		p.setOrientation(orientation);
		p.setLocalPath(localPath);
		p.setThumbUrl(thumbUrl);
		p.setSampleUrl(sampleUrl);
		p.setOriginUrl(originUrl);
		p.setUploadStatus(uploadStatus);
		p.setUploadedBytes(uploadedBytes);
		p.setCreatedDate(createdDate);
		p.setRemoteId(remoteId);
		p.setStatus(status);
		p.setDirty(dirty);
		p.setVersion(version);
		p.setDeleted(deleted);

		return p;
	}


	/**
	 * Has no filter or sort order, so every photo comes back in the provider's default order.
	 */
	public static List<Photo> getAll() {
		return queryPhotos(PhotoUris.photoUri, null, null, null, null);
	}

	/**
	 * Returns the album's photos newest first by created_date.
	 */
	public static List<Photo> getByAlbumLocalId(long albumId) {
		String selection = "album_local_id = ? ";
		String[] selectionArgs = new String[]{String.valueOf(albumId)};
		String sortOrder = "created_date DESC";
		return queryPhotos(PhotoUris.photoUri, null, selection, selectionArgs,
				sortOrder);
	}

	/**
	 * A null cursor gives an empty list. Otherwise every row is read from the start and converted
	 * by fromCursor.
	 */
	public static List<Photo> queryPhotos(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		List<Photo> list = new ArrayList<Photo>();
		try {
			cursor = GalleryAppImpl.getAppContext().getContentResolver()
					.query(uri, projection, selection, selectionArgs, sortOrder);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Photo photo = fromCursor(cursor);
					list.add(photo);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * String.valueOf turns a null remoteId into the text "null", which is then matched literally.
	 */
	public static List<Photo> getByRemoteId(String remoteId) {
		String selection = "remote_id = ? ";
		String[] selectionArgs = new String[]{String.valueOf(remoteId)};
		return queryPhotos(PhotoUris.photoUri, null, selection, selectionArgs,
				null);
	}


	/**
	 * Puts one update per photo in save and one delete per photo in delete into a single batch.
	 * Returns false if the call fails or an operation is rejected. Returns true otherwise,
	 * including when both lists are null or empty.
	 */
	public static boolean saveBatch(List<Photo> save, List<Photo> delete) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		if (save != null && !save.isEmpty()) {
			for (Photo p : save) {
				ops.add(ContentProviderOperation
						.newUpdate(
								ContentUris.withAppendedId(PhotoUris.photoUri,
										p.getId()))
						.withValues(toContentValues(p)).build());
			}
		}
		if (delete != null && !delete.isEmpty()) {
			for (Photo p : delete) {
				ops.add(ContentProviderOperation.newDelete(
						ContentUris.withAppendedId(PhotoUris.photoUri,
								p.getId())).build());
			}
		}
		// The literal authority string must match the provider that serves PhotoUris.photoUri.
		try {
			GalleryAppImpl.getAppContext().getContentResolver()
					.applyBatch("com.dalrifen.babyshow.provider", ops);
		} catch (RemoteException e) {
			e.printStackTrace();

			return false;
		} catch (OperationApplicationException e) {
			e.printStackTrace();

			return false;
		}

		return true;
	}

	/**
	 * On an empty cursor, moveToFirst still leads to fromCursor, which returns null through its
	 * count check.
	 */
	public static Photo queryFirst(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		Photo photo = null;
		try {
			cursor = GalleryAppImpl.getAppContext().getContentResolver()
					.query(uri, projection, selection, selectionArgs, sortOrder);
			if (cursor != null) {
				cursor.moveToFirst();
				photo = fromCursor(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return photo;
	}

	/**
	 * Selects photos in the album whose upload_status is 0, newest created_date first.
	 */
	public static List<Photo> getPendingByAlbum(long albumId) {
		String selection = "album_local_id = ? AND upload_status = ?";
		String[] selectionArgs = new String[]{String.valueOf(albumId),
				"0"};
		String sortOrder = "created_date DESC";
		return queryPhotos(PhotoUris.photoUri, null, selection, selectionArgs,
				sortOrder);
	}

	/**
	 * The URI the provider returns ends in the new row id. parseId reads it and stores it on the
	 * photo so later updates can target that row.
	 */
	public static void insert(Photo photo) {
		Uri uri = GalleryAppImpl
				.getAppContext()
				.getContentResolver()
				.insert(PhotoUris.photoUri,
						toContentValues(photo));
		long id = ContentUris.parseId(uri);
		photo.setId(id);
	}

	/**
	 * Replaces every stored column of the row with this id and returns the count the provider
	 * reports.
	 */
	public static int update(Photo photo) {
		Uri uri = ContentUris.withAppendedId(PhotoUris.photoUri,
				photo.getId());
		return GalleryAppImpl.getAppContext().getContentResolver()
				.update(uri, toContentValues(photo), null, null);
	}


	/**
	 * Uses the same filter as getPendingByAlbum but orders by when the photo was taken, newest
	 * first, instead of when the record was created.
	 */
	public static List<Photo> getPendingByDateTaken(long albumId) {
		String selection = "album_local_id = ? AND upload_status = ?";
		String[] selectionArgs = new String[]{String.valueOf(albumId),
				"0"};
		String sortOrder = "datetaken DESC";
		return queryPhotos(PhotoUris.photoUri, null, selection, selectionArgs,
				sortOrder);
	}


	/**
	 * Returns null when no row has this id, through queryFirst's empty-cursor path.
	 */
	public static Photo getById(long id) {
		return queryFirst(ContentUris.withAppendedId(PhotoUris.photoUri, id),
				null, null, null, null);
	}
}
