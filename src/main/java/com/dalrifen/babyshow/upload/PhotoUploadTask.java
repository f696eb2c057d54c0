/*
 * Runs one photo upload as an executor job. runUpload checks for cancellation and network, hashes
 * the file and rejects duplicates, deleted files and missing albums, then hands the photo to
 * PhotoUploader. Each outcome sets bits in the inherited status and is reported three ways: to the
 * UploadStateListener registered under the photo's local path, to the registry's RecycleCallback,
 * and as an analytics event. Cancellation and network loss arrive as exceptions from
 * ensureCanUpload, thrown between steps or from progress callbacks.
 */
package com.dalrifen.babyshow.upload;

import android.text.TextUtils;

import com.dalrifen.babyshow.analytics.UmengReporter;
import com.dalrifen.babyshow.data.info.AlbumRepository;
import com.dalrifen.babyshow.model.Album;
import com.dalrifen.babyshow.model.Photo;
import com.dalrifen.babyshow.model.User;
import com.dalrifen.babyshow.util.FileHasher;
import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PhotoUploadTask extends UploadTask {
	private UploadStateListener stateListener;
	private RecycleCallback recycleCallback;
	private JobHandle completion;
	private TaskKey key;

	boolean pending = false;
	private User user;
	public Photo photo;

	/**
	 * Binding runs before attach, so a listener already registered gets onBound with a null key.
	 */
	public PhotoUploadTask(User user, Photo photo) {
		this.user = user;
		this.photo = photo;
		bindStateListener();
	}

	void publishProgress(long completed, long total) {
		bindStateListener();
		if (stateListener != null) {
			stateListener.onProgress(key, photo.getLocalPath(), completed, total);
		}
	}

	// 通知任务结束
	private void notifyFinished(String albumId) {
		photo.setUploadStatus(0);

		AlbumRepository.getPhotoService().promoteToLocal(photo);

		HashMap map = new HashMap();
		map.put("addPhotoSucc", "1");
		UmengReporter
				.reportEventWithParams("album_addPhotoNumbers", map);

		bindStateListener();
		// Status 4 (finished) makes isTerminal true, so the queue drops this task and
		// notifyCancelled stays silent.
		status = 4;
		if (stateListener != null) {
			stateListener.onFinished(key, photo.getLocalPath());
		}
		AppLog.logInfo("UploadPhotoTask","notifyfinish");
		Map callbackMap = TaskRegistry.getCallbackMap();
		if (callbackMap != null) {
			recycleCallback = (RecycleCallback) callbackMap
					.get("recycle");
			if (recycleCallback != null) {
				recycleCallback.onRecycled(photo, albumId);
			}
		}

	}

	// 通知任务失败
	private void notifyFailed(String albumId) {
		// Both receivers get getFailureReason(), which is null unless a failure bit is set, so
		// callers set the bit first.
		bindStateListener();
		if (stateListener != null) {
			stateListener
					.onFailed(key, photo.getLocalPath(), getFailureReason());
		}
		AppLog.logInfo("UploadPhotoTask","notifyfailed");
		Map callbackMap = TaskRegistry.getCallbackMap();
		HashMap map = new HashMap();
		map.put("addPhotoFail", "1");
		UmengReporter
				.reportEventWithParams("album_addPhotoNumbers", map);

		if (callbackMap != null) {
			recycleCallback = (RecycleCallback) callbackMap
					.get("recycle");
			if (recycleCallback != null) {
				recycleCallback.onRecycleFailed(key, photo,
						getFailureReason(), albumId);
			}
		}
	}

	/**
	 * Called before each step and on every progress report; throwing unwinds the upload to
	 * runUpload's catch blocks.
	 */
	void ensureCanUpload(JobContext token) {
		if (isStopping() || token.isCancelled()) {
			throw new CancelledException(this);
		}
		if (!NetworkUtils.isNetworkAvailable(getAppContext())) {
			throw new NetworkUnavailableException(this);
		}
	}

	// 通知任务取消，更新UI
	private void notifyCancelled(String albumId) {
		bindStateListener();
		// Tasks that already failed or finished (status 4) raise no cancel callbacks. Status 8
		// (cancelled) then makes the task terminal.
		if (!hasFailureFlag() && !isFinished()) {
			status = 8;
			if (stateListener != null) {
				stateListener.onCancelled(key, photo.getLocalPath());
			}
			HashMap map = new HashMap();
			map.put("addPhotoCancel", "1");
			UmengReporter.reportEventWithParams(
					"album_addPhotoNumbers", map);
			AppLog.logInfo("UploadPhotoTask","notifycancel");

			Map callbackMap = TaskRegistry.getCallbackMap();
			if (callbackMap != null) {
				recycleCallback = (RecycleCallback) callbackMap
						.get("recycle");
				if (recycleCallback != null) {
					recycleCallback.onRecycleCancelled(key, photo, albumId);
				}
			}
		}
	}

	/**
	 * Status 2 becomes 0x102; the preceding bindStateListener call, made while status is still 2,
	 * also reports onStarted.
	 */
	private void markRunning() {
		bindStateListener();
		status = (status & ~1)
				| 0x100;
		if (stateListener != null) {
			stateListener.onStarted(key, photo.getLocalPath());
		}
	}

	/**
	 * At most one task: itself, only while queued and while the caller still has room.
	 */
	public int collectInto(List out, int expectCount) {
		if (expectCount > 0 && isQueued()) {
			out.add(this);
			return 1;
		}
		return 0;
	}

	/**
	 * Returns this on every normal path, so the job result seen by QueueCompletionListener is the
	 * task itself.
	 */
	public UploadTask runUpload(JobContext jc) {
		try {
			ensureCanUpload(jc);
			status = 2;
			markRunning();
			AppLog.logInfo("UploadTask","start to run: " + photo);

			PhotoUploader.lastBytes = photo.getAlbumLocalId();
			Album album = (Album) AlbumRepository.getAlbumService().getById(photo.getAlbumLocalId());
			PhotoUploader.lastMessage = photo.getLocalPath();
			// compute md5 and skip repeated photos
			if (TextUtils.isEmpty(photo.getMd5())) {
				photo.setMd5(FileHasher.md5HexOfFile(photo.getLocalPath()));
				AppLog.logInfo("UploadTask", "set md5: " + photo
						+ photo.getMd5());
				boolean exist = AlbumRepository.getPhotoService().containsPhoto(
						album, photo);
				if (exist) {
					AppLog.logInfo("UploadTask", "repeated photo: "
							+ photo);
					// Repeated photo: 0x40 yields failure reason 3, and any failure bit makes the
					// task terminal.
					status = 0x40
							| 0x200;
					notifyFailed(photo.getAlbumRemoteId());

					// we do not need to save this photo,stop it here
					photo.setUploadStatus(0);
					AlbumRepository.getPhotoService().promoteToLocal(photo);
					return this;
				}
				AlbumRepository.getPhotoService().promoteToLocal(photo);
				AppLog.logInfo("UploadTask", "photo not exist: " + photo);
			}
			ensureCanUpload(jc);

			// make sure photo is not deleted by md5
			if (TextUtils.isEmpty(photo.getMd5())) {
				AppLog.logInfo("UploadTask", "photo is deleted: " + photo);
				// A hash still empty after hashing is treated as a deleted file: 0x20 yields
				// reason 1.
				status = 0x20
						| 0x200;
				notifyFailed(photo.getAlbumRemoteId());
				return this;
			}
			ensureCanUpload(jc);

			if (album == null) {
				AppLog.logInfo("UploadTask", "album not exist: " + photo);
				status = 0x80
						| 0x200;
				notifyFailed(photo.getAlbumRemoteId());
				return this;
			}

			AppLog.logInfo("UploadTask", "start to upload: " + photo);
			ensureCanUpload(jc);
			// The listener runs ensureCanUpload on each progress report, so cancel or lost network
			// can throw during this call.
			boolean isSucc = PhotoUploader.uploadPhoto(new TaskProgressListener(this, jc),
					getAppContext(), user, album, photo);

			// consider network error as any upload failed
			if (!isSucc && !(photo.isUploadFinish() && photo.isUploadSampleFinish())) {
				AppLog.logInfo("UploadTask", "network failed: " + photo);
				// OR keeps earlier bits: 0x102 becomes 0x112, and 0x10 yields reason 2.
				status = status | 0x10;
				notifyFailed(photo.getAlbumRemoteId());
				return this;
			}

			AppLog.logInfo("UploadTask", "upload success: " + photo
					+ " succ = " + isSucc);
			// Reached when isSucc is true, or when it is false but both the upload and sample
			// flags report finished.
			notifyFinished(photo.getAlbumRemoteId());
		} catch (CancelledException e) {
			// notifyCancelled stays silent if a failure or finish bit was already set before the
			// cancel.
			photo.setUploadStatus(5);
			notifyCancelled(photo.getAlbumRemoteId());
		} catch (NetworkUnavailableException e) {
			status |= 0x10;
			photo.setUploadStatus(5);
			notifyFailed(photo.getAlbumRemoteId());
		} finally {
			AlbumRepository.getPhotoService().promoteToLocal(photo);
			PhotoUploader.lastMessage = "";
			PhotoUploader.lastProgress = -1f;
		}
		return this;
	}

	@Override
	public Object execute(JobContext jc) {
		return runUpload(jc);
	}

	public void prepare() {
	}

	public void attach(TaskHost taskHost) {
		this.key = new TaskKeyImpl(this, taskHost);
		bindStateListener();
		if (stateListener != null) {
			stateListener.onBound(key, photo.getLocalPath());
		}
	}

	public void setCompletion(UploadTask task, JobHandle completion) {
		if (isSameTask(task)) {
			this.completion = completion;
		}
	}

	/**
	 * Matches by identity only; a match drops this photo's registry listener, so later events for
	 * the path find none.
	 */
	public boolean absorb(UploadTask tasks) {
		if (isSameTask(tasks)) {
			TaskRegistry.removeTask(photo.getLocalPath());
			return true;
		}
		return false;
	}

	/**
	 * Sets the stopping bit that ensureCanUpload turns into a cancel; a submitted job not yet
	 * marked running is also cancelled through its handle.
	 */
	public void cancel() {
		status = status | 0x800;
		if (completion != null) {
			if (!isRunning()) {
				completion.cancel();// 直接取消还没开始的任务
			}
		}
	}

	public boolean isSameTask(UploadTask tasks) {
		return this == tasks;
	}

	/**
	 * Checked in fixed order, network error first; for example status 0x112 yields reason 2. Null
	 * when no failure bit is set.
	 */
	public FailureInfo getFailureReason() {
		if (isNetworkError())
			return new FailureInfo(photo,
					2);
		if (isPhotoDeleted())
			return new FailureInfo(photo,
					1);
		if (isRepeated())
			return new FailureInfo(photo, 3);
		if (isAlbumMissing())
			return new FailureInfo(photo,
					4);
		return null;
	}

	/**
	 * Replays onBound, and onStarted when status is exactly 0x100 or 2; 0x102 after markRunning
	 * matches neither.
	 */
	public void bindStateListener() {
		stateListener = TaskRegistry.getTask(photo.getLocalPath());
		if (stateListener != null) {
			stateListener.onBound(key, photo.getLocalPath());
			if (status == 0x100
					|| status == 2) {
				stateListener.onStarted(key, photo.getLocalPath());
			}
		}
	}

	public String getKey() {
		return photo == null ? null : photo.getLocalPath();
	}

	/**
	 * Equality and hash rest on the photo alone, so UploadQueue.addTask reuses a queued task for
	 * an equal photo.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PhotoUploadTask other = (PhotoUploadTask) obj;
		if (photo == null) {
			if (other.photo != null)
				return false;
		} else if (!photo.equals(other.photo))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((photo == null) ? 0 : photo.hashCode());
		return result;
	}

	public String toString() {
		return new StringBuilder(String.valueOf(photo.getLocalPath())).append(" status: ")
				.append(status).toString();
	}
}
