/*
 * Base for queued jobs: subclasses define the queue hooks, while this class reads a bit-flag
 * status int that the queue uses to pick, skip and drop tasks.
 */
package com.dalrifen.babyshow.upload;

import android.content.Context;

import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.Task;

import java.util.List;

public abstract class UploadTask implements Task {
	/**
	 * Starts at 1, the queued bit; 2 marks a start, 0x10 to 0x80 failure kinds, 0x100 running,
	 * 0x800 stopping.
	 */
	int status = 1; // 状态标志位

	public abstract void prepare();

	public abstract void attach(TaskHost taskHost);

	public abstract boolean absorb(UploadTask priority);

	public abstract void setCompletion(UploadTask priority, JobHandle completion);

	public abstract void cancel();

	public abstract int collectInto(List out, int i);

	public abstract boolean isSameTask(UploadTask priority);

	public abstract String getKey();

	/**
	 * Finished, failed or cancelled; UploadQueue removes tasks for which this holds.
	 */
	public boolean isTerminal() {
		return isFinished() || hasFailureFlag() || isCancelFlag();
	}

	public boolean isCancelled() {
		return isCancelFlag();
	}

	public boolean isQueued() {
		return (status & 1) == 1;
	}

	public boolean isRunning() {
		return (status & 0x100) == 0x100;
	}

	public boolean isNetworkError() {
		return (status & 0x10) == 0x10;
	}

	/**
	 * Bit 4 is set when the upload has finished, bit 8 when it was cancelled.
	 */
	public boolean isFinished() {
		return (status & 4) == 4;
	}

	public boolean isCancelFlag() {
		return (status & 8) == 8;
	}

	public boolean isStopping() {
		return (status & 0x800) == 0x800;
	}

	public boolean isPhotoDeleted() {
		return (status & 0x20) == 0x20;
	}

	public boolean isRepeated() {
		return (status & 0x40) == 0x40;
	}

	public boolean isAlbumMissing() {
		return (status & 0x80) == 0x80;
	}

	public boolean hasFailureFlag(){
	    return isPhotoDeleted() | isRepeated() | isNetworkError() | isAlbumMissing();
	}
	/**
	 * Overwrites the whole status, so every other bit, including queued and stopping, is cleared.
	 */
	public void markNetworkFailed() {
		status = 0x10;
	}

	Context getAppContext() {
		return UploadManager.getAppContext();
	}
}
