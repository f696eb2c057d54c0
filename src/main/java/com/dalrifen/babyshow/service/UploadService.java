/*
 * Builds local Photo records from file paths, stores them in the album's photo store and passes
 * each new one to UploadManager. uploadPhotos and uploadPhotosWithInfo loop over the paths and
 * call resolvePhoto, which uses the media-store row for the path or, when there is none, decodes
 * the file through createPhotoFromFile. Both builders hash the file, skip photos the album already
 * holds, and save the rest with attachAndSave before returning them; a null return means the photo
 * was missing, undecodable or already present. The static methods run on whichever thread calls
 * them, not on the IntentService worker.
 */
package com.dalrifen.babyshow.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalrifen.babyshow.app.DisplayState;
import com.dalrifen.babyshow.dao.LocalPhotoDao;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.LocalPhoto;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.upload.UploadManager;
import com.dalrifen.babyshow.util.FileHasher;
import com.dalrifen.babyshow.util.AppLog;

import java.io.File;
import java.util.ArrayList;

public class UploadService extends IntentService {
	public final static String TAG = UploadService.class.getSimpleName();
	
	private final static String CLASS_NAME = UploadService.class.getName();
	
	public final static String ACTION_UPLOAD_ALBUM = CLASS_NAME + ".action." + "ACTION_UPLOAD_ALBUM";
	
	public final static String EXTRA_USER = CLASS_NAME + ".extra." + "EXTRA_USER";
	
	public final static String EXTRA_ALBUM = CLASS_NAME + ".extra." + "EXTRA_ALBUM";

	public final static String EXTRA_PHOTO = CLASS_NAME + ".extra." + "EXTRA_PHOTO";

	/**
	 * IntentService uses this name for its worker thread.
	 */
	public UploadService() {
		super(CLASS_NAME);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		intent.getAction();
	}

	private static Photo resolvePhoto(ContentResolver resolver, String path,
			Album album, User user, long timestamp) {
		// This empty Photo is kept only on the media-store path; without a row it is replaced by
		// the result of createPhotoFromFile or by null.
		Photo photo = new Photo();
		LocalPhoto lPhoto = LocalPhotoDao.getPhotoByPath(resolver, path);
		// Timestamp order: the given value (the published photo's DisplayState time, 0 for picked
		// photos), then media-store dateTaken, then dateModified, then now. Each step applies only
		// while the value is still zero or negative.
        if(timestamp <= 0L && lPhoto != null && lPhoto.dateTaken > 0){
        	// MediaStore gives the date taken in milliseconds.
        	timestamp = lPhoto.dateTaken / 1000;
        }
		// dateModified is used without division because the media store keeps it in seconds; a
		// dateTaken of 5000 ms, by contrast, became 5 above.
		if (timestamp <= 0 && lPhoto != null && lPhoto.dateModified > 0) {
			timestamp = lPhoto.dateModified;
        }
        if (timestamp <= 0) {
        	timestamp = System.currentTimeMillis() / 1000;
        }
        
        // not found in the media store
		if (lPhoto == null) {
			AppLog.logError(TAG, "=====Photo not in mediastore.");
			File file = new File(path);
			if (file.exists()) {
				photo = createPhotoFromFile(path, album, user);
				if (photo != null) {
					photo.setDateTaken(timestamp);
					photo.setDateModified(timestamp);
				}
			} else {
				photo = null;
			}
		} else {
			boolean saveSuc = true;
			// Fields come from the media-store row; md5 starts empty, so the hash below is always
			// computed.
			photo.setUploadStatus(1);
			photo.setMd5("");
			photo.setSize(lPhoto.size);
			photo.setDateModified(timestamp);
			// MediaStore already gives the date added in seconds.
			photo.setDateAdded(lPhoto.dateAdded);
			photo.setDateTaken(timestamp);
			photo.setOrientation(lPhoto.orientation);
			photo.setLatitude(lPhoto.latitude);
			photo.setLongitude(lPhoto.longtiude);
			photo.setLocalPath(path);
			if (lPhoto.width > 0 && lPhoto.height > 0) {
				photo.setWidth(lPhoto.width);
				photo.setHeight(lPhoto.height);
			} else {
				// read only the image bounds
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inJustDecodeBounds = true;
				// With inJustDecodeBounds no bitmap is allocated: decodeFile returns null and only
				// fills outWidth and outHeight, which are -1 when the file cannot be decoded.
				BitmapFactory.decodeFile(path, option);
				photo.setWidth(option.outWidth);
				photo.setHeight(option.outHeight);
			}
			photo.setCreatedDate((System.currentTimeMillis() / 1000));
			AppLog.logDebug(TAG, "localPhoto.orientation " + lPhoto.orientation);

			photo.setAlbumLocalId(album.getId());
			photo.setAlbumRemoteId(album.getRemoteId());
			photo.setDirty(true);
			// version is in milliseconds, while createdDate and the date fields here are in
			// seconds.
			photo.setVersion(System.currentTimeMillis());
			if (user != null) {
				photo.setCreatorAvatar(user.getAvatarUrl());
				photo.setCreatorNickName(user.getNickName());
			}

			// Check if the photo is exists by md5
			if (TextUtils.isEmpty(photo.getMd5())) {
				String md5;
				md5 = FileHasher.md5HexOfFile(path);
				photo.setMd5(md5);
			}
			// saveSuc is true when the album already holds a photo with this hash, so true means
			// skip, not success.
			saveSuc = AlbumRepository.getPhotoService().containsPhoto(album, photo);
			// A photo already in the album is skipped
			if (!saveSuc) {
				// The hash is cleared before the path check and the save, so the stored record
				// carries an empty md5.
				photo.setMd5("");
				// The record is stored unless the album already holds a photo under this local
				// path.
				saveSuc = AlbumRepository.getPhotoService().existsByLocalPath(album, photo);
				if (!saveSuc) {
					AlbumRepository.getPhotoService().attachAndSave(album, photo);
				} else {
					photo = null;
				}
			} else {
				photo = null;
			}
		}
		
		return photo;
	}
	
	private static Photo createPhotoFromFile(String path, Album album, User user) {
		Photo photo = new Photo();
		boolean saveSuc = true;
        // The full bitmap is decoded, not just its bounds, because width, height and size all come
        // from it; a null result means the file is not a readable image and nothing is stored.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
        	return null;
        }

		photo.setUploadStatus(1);
		photo.setMd5("");
		// Size is the decoded pixel byte count, not the file length: with the default ARGB_8888
		// config a 100x50 image gives 100*50*4 = 20000.
		photo.setSize(bitmap.getByteCount());
		// With no media-store row every date starts as now in seconds; resolvePhoto then sets
		// dateTaken and dateModified on the returned object to its computed timestamp.
		photo.setDateModified((System.currentTimeMillis()/1000));
		photo.setDateAdded(System.currentTimeMillis()/1000);
		photo.setDateTaken(System.currentTimeMillis()/1000);
		photo.setLocalPath(path);
		
		photo.setWidth(bitmap.getWidth());
		photo.setHeight(bitmap.getHeight());
		photo.setCreatedDate((System.currentTimeMillis() / 1000));

		photo.setAlbumLocalId(album.getId());
		photo.setAlbumRemoteId(album.getRemoteId());
		photo.setDirty(true);
		photo.setVersion(System.currentTimeMillis());
		if (user != null) {
			photo.setCreatorAvatar(user.getAvatarUrl());
			photo.setCreatorNickName(user.getNickName());
		}

		// Check if the photo is exists by md5
		if (TextUtils.isEmpty(photo.getMd5())) {
			String md5;
			md5 = FileHasher.md5HexOfFile(path);
			photo.setMd5(md5);
		}
		// Same two-step duplicate check as resolvePhoto: first by hash, then by local path with
		// the hash cleared.
		saveSuc = AlbumRepository.getPhotoService().containsPhoto(album, photo);
		// A photo already in the album is skipped
		if (!saveSuc) {
			photo.setMd5("");
			saveSuc = AlbumRepository.getPhotoService().existsByLocalPath(album, photo);
			if (!saveSuc) {
				AlbumRepository.getPhotoService().attachAndSave(album, photo);
			} else {
				photo = null;
			}
			bitmap.recycle();
		} else {
			photo = null;
		}
		
		return photo;
	}
	
	public static void uploadPhotos(Context context, ContentResolver resolver,
			User user, ArrayList<String> paths, Album album) {
		// Save photos to DB
		for (String path : paths) {
			// A zero timestamp makes resolvePhoto fall back to media-store dates, or to now.
			Photo photo = resolvePhoto(resolver, path, album, user, 0L);
			if (photo != null) {
					UploadManager.getInstance().uploadPhoto(album, user, photo);
			}
		}
		
	}
	
	public static void uploadPhotosWithInfo(Context context,
			ContentResolver resolver, User user, ArrayList<String> paths,
			String description, String babyId, Album album) {
		// Save photos to DB
		for (String path : paths) {
			// The DisplayState timestamp, whenever it is positive, takes precedence over the
			// media-store dates for each photo.
			Photo photo = resolvePhoto(resolver, path, album, user, DisplayState.getTimestamp());
			if (photo != null) {
					// Description and baby id are set on the returned object after attachAndSave
					// has stored it, just before it is queued for upload.
					photo.setDescription(description);
					photo.setBabyId(babyId);
					UploadManager.getInstance().uploadPhoto(album, user, photo);
			}
		}
		
	}
	
}
