/*
 * Looks up images in the device's MediaStore by file path and copies a result row into a
 * LocalPhoto. getPhotoByPath runs the query through a ContentResolver and passes the first row to
 * fromCursor. fromCursor reads the columns of the current row without moving the cursor.
 */
package com.dalrifen.babyshow.dao;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.dalrifen.babyshow.model.LocalPhoto;

public class LocalPhotoDao {

	private static final String TAG = LocalPhotoDao.class.getSimpleName();

	public static final Uri externalImagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	/** 根据路径判断照片是否存在 */
	public static LocalPhoto getPhotoByPath(ContentResolver cr, String path) {
		// Rows with exactly this DATA path are sorted newest DATE_ADDED first, so the most
		// recently added match is the one taken. No match, or a null cursor, gives null. The
		// finally block closes the cursor even if fromCursor throws.
		LocalPhoto local = null;
		Cursor cursor = null;

		try {
			cursor = cr.query(externalImagesUri, null,
					MediaStore.Images.Media.DATA + " = ?", new String[]{path},
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (null != cursor && cursor.getCount() > 0) {
				cursor.moveToFirst();
				local = fromCursor(cursor);
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return local;
	}


	public static String dcimDirName = "DCIM";// 照片默认目录名

	/**
	 * Returns null only for a null cursor. The caller must already have placed the cursor on a
	 * row, because every column is read from the current position.
	 */
	public static LocalPhoto fromCursor(Cursor cursor) {

		LocalPhoto bp = null;
		if (null != cursor && cursor != null) {
			bp = new LocalPhoto();
			bp.id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.Images.ImageColumns._ID));
			bp.title = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));

			bp.size = cursor.getLong(cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));

			bp.latitude = cursor
					.getDouble(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE));
			bp.longtiude = cursor
					.getDouble(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE));

			bp.dateTaken = cursor
					.getLong(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
			bp.dateAdded = cursor
					.getLong(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
			bp.dateModified = cursor
					.getLong(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));

			bp.bucketId = cursor
					.getInt(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));

			bp.display_name = cursor
					.getString(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));

			bp.data = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

			// WIDTH and HEIGHT are read only above API level 16. On older systems they keep
			// LocalPhoto's default values.
			if (Build.VERSION.SDK_INT > 16) {
				bp.width = cursor
						.getInt(cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
				bp.height = cursor
						.getInt(cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
			}

			bp.mimeType = cursor
					.getString(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE));

			bp.orientation = cursor
					.getInt(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
		}

		return bp;
	}
}
