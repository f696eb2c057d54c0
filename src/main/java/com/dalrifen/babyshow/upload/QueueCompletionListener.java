/*
 * Bridges job completion back to the queue: the job result is the ended UploadTask, handed to
 * onTaskFinished.
 */
package com.dalrifen.babyshow.upload;

import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.JobListener;

class QueueCompletionListener implements JobListener {

	final UploadQueue queue;

	QueueCompletionListener(UploadQueue queue) {
		this.queue = queue;
	}

	public void onJobDone(JobHandle jh) {
		UploadTask task = (UploadTask) jh.getResult();
		queue.onTaskFinished(task);

	}

}
