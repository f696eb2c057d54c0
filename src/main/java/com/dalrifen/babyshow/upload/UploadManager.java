/*
 * Singleton entry point owning one UploadQueue: it hashes each photo and queues a PhotoUploadTask
 * unless the photo has a hash, is already in the album and its stored upload status is 0.
 */
package com.dalrifen.babyshow.upload;

import android.content.Context;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.dao.PhotoDao;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.FileHasher;

public class UploadManager {
	private static volatile UploadManager instance;	
	private UploadQueue queue;

	private UploadManager() {
		initQueue();
	}

	public static UploadManager getInstance() {
		if (instance == null) {
			synchronized (UploadManager.class) {
				if (instance == null) {
					instance = new UploadManager();
				}
			}
		}
		return instance;
	}

	static Context getAppContext() {
		return GalleryAppImpl.getAppContext();
	}

	private UploadManager initQueue() {
		queue = new UploadQueue(null);
		return this;
	}

	public void uploadPhoto(Album album, User currentUser, Photo photo) {
		if (photo.getLocalPath() == null) {
			return;
		}
		photo.setMd5(FileHasher.md5HexOfFile(photo.getLocalPath()));
		// 对于重复图片不加入队列
		if (photo.getMd5() == null
				|| photo.getMd5().isEmpty()
				|| (!AlbumRepository.getPhotoService().containsPhoto(album, photo))
				|| (PhotoDao
						.getById(photo.getId()).getUploadStatus() != 0)) {
			UploadTask task = new PhotoUploadTask(currentUser, // 构造UploadTask
					photo);
			queue.addTask(task, false);
		}
	}

	/**
	 * Cancels and empties the queue; running tasks see the stopping bit at their next check.
	 */
	public void cancelAll() {
		queue.clear();
	}

	public int getPendingCount() {
		return queue.getTaskCount();
	}
}
