/*
 * Keeps a list of upload tasks and runs them on a TaskExecutor, one at a time since maxConcurrent
 * is 1. addTask queues or reuses a task and calls submitPending, which collects queued tasks and
 * submits them. When a job ends, QueueCompletionListener calls onTaskFinished, which frees the
 * slot, updates the static counters fed to CallbackHolder and submits again while started is set.
 * The tasks list doubles as the lock.
 */
package com.dalrifen.babyshow.upload;

import com.dalrifen.babyshow.app.GalleryAppImpl;
import com.dalrifen.babyshow.util.CallbackHolder;
import com.dalrifen.babyshow.util.JobHandle;
import com.dalrifen.babyshow.util.JobListener;
import com.dalrifen.babyshow.util.AppLog;
import com.dalrifen.babyshow.util.NetworkUtils;
import com.dalrifen.babyshow.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UploadQueue implements TaskHost {
	private JobListener listener;
	private int maxConcurrent;
	private LinkedList tasks;
	private TaskExecutor executor;
	/**
	 * Set by submitPending and cleared by clear; gates resubmission after each finished job.
	 */
	private boolean started = false;
	/**
	 * Jobs submitted but not yet reported done; incremented in submitPending, decremented in
	 * onTaskFinished.
	 */
	private int activeCount;
	
	public static int queueSize = 0;
	public static Map uploadingPaths = new HashMap();
	public UploadQueue(TaskExecutor executor) {
		this.executor = executor;
		this.maxConcurrent = 1;
		if (this.executor == null) {
			this.executor = new TaskExecutor("UploadPhotoThread", maxConcurrent);
		}
		listener = new QueueCompletionListener(this);
	}

	/**
	 * Asks each task in order for up to the remaining count; with one slot free, the first queued
	 * task is returned and the scan stops.
	 */
	private List collectTasks(int maxBatch) {
		// Remove the tasks that has been finished, so we may fill it with more
		// tasks.
		removeFinished();
		if (maxBatch == 0 || tasks == null || tasks.isEmpty()) {
			return Collections.EMPTY_LIST;
		}
		List result = new ArrayList();
		synchronized (tasks) {
			int taskNum = 0;
			Iterator itr = tasks.iterator();
			while (itr.hasNext()) {
				UploadTask task = (UploadTask) itr.next();
				int num = task.collectInto(result, maxBatch - taskNum);
				taskNum += num;
				if (taskNum >= maxBatch)
					break;
			}
		}
		return result;
	}

	/**
	 * Frees the slot for any ended job, then lets the same instance, if still listed, drop its
	 * registry listener.
	 */
	void onTaskFinished(UploadTask task) {
		if (tasks != null) {
			synchronized (tasks) {
				activeCount--;
				Iterator itr = tasks.iterator();
				while (itr.hasNext()) {
					UploadTask curTask = (UploadTask) itr.next();
					if (curTask.absorb(task)) {
						break;
					}
				}
				removeFinished();

				queueSize = tasks.size();
				// Failed and cancelled tasks stay in uploadingPaths under their local path, the
				// count of photos that did not upload; finished ones are dropped from it.
				String key = task.getKey();
				if(key != null && !key.isEmpty()){
					if (!task.isFinished()) {
						uploadingPaths.put(task.getKey(), task);
					} else {
						GalleryAppImpl.getAppContext();
						uploadingPaths.remove(task.getKey());
					}
				}
				CallbackHolder.notifyCallback(queueSize,uploadingPaths.size());

			}

			resumeIfStarted();
		}
	}

	// Removes the first finished task from {@link #tasks}
	private void removeFinished() {
		if (tasks != null) {
			synchronized (tasks) {
				Iterator itr = tasks.iterator();
				while (itr.hasNext()) {
					UploadTask task = (UploadTask) itr.next();
					// Terminal covers finished, failed and cancelled tasks; the loop stops after
					// one removal, so each call clears at most one.
					if (task.isTerminal()) {
					    itr.remove();
					    AppLog.logInfo("UploadTask","clearFinished: " + task.toString());
					    break;
					}
				}
			}
		}
	}

	private void resumeIfStarted() {
		if (started) {
			submitPending();
		}
	}

	/**
	 * Sets started even when nothing is queued, so later completions keep feeding the executor.
	 */
	void submitPending() {
		started = true;

		// First, remove the tasks that has been finished, so we may fill it
		// with more tasks.
		if (tasks == null || tasks.isEmpty()) {
			return;
		}
		removeFinished();

		if (activeCount >= maxConcurrent) {
			return;
		}

		synchronized (tasks) {
			// Submit more tasks until we have reached the maximum
			List toBeSubmitted = collectTasks(maxConcurrent - activeCount);
			activeCount += toBeSubmitted.size();
			Iterator itr = toBeSubmitted.iterator();
			while (itr.hasNext()) {
				UploadTask task = (UploadTask) itr.next();
				AppLog.logInfo("UploadTask","submit: " + task.toString());
				//网络不可用，更新状态为断网
				if (!NetworkUtils.isNetworkAvailable(GalleryAppImpl.getAppContext())) {
				    // markNetworkFailed replaces the whole status with 0x10, clearing the queued
				    // bit, yet the task is still submitted and runUpload rechecks the network.
				    task.markNetworkFailed();	
				    UploadNotifier.showNoNetworkToast();
				}

				// Completion routes the result back through onTaskFinished; the handle lets
				// cancel() stop a job that has not started.
				JobHandle jh = executor.submit(task, listener);
				task.setCompletion(task, jh);
			}
		}
	}

	// ////////////底下是Public interface///////////////
	// 添加一个新的任务，如果失败，更新UI
	void addTask(UploadTask task, boolean isHighPriority) {
		UploadTask existTask = null;

		if (tasks == null) {
			tasks = new LinkedList<UploadTask>();
		}
		if(tasks.size() == 0){
			queueSize = 0;
		}
		
		AppLog.logInfo("UploadTask","add upload task: " + task.toString());
		
		synchronized (tasks) {

			Iterator itr = tasks.iterator();
			while (itr.hasNext()) {
				existTask = (UploadTask) itr.next();
				// Equal means the same photo, so re-adding a photo reuses the queued task instead
				// of duplicating it.
				if (existTask.equals(task)) {
					AppLog.logInfo("UploadTask","upload "
									+ task.getClass().getSimpleName()
									+ " exist: " + task.toString());
					break;
				}
				if (existTask.isSameTask(task)) {
					AppLog.logInfo("UploadTask","upload "
									+ task.getClass().getSimpleName()
									+ " exist: " + task.toString());
					return;
				}
				existTask = null;
			}

			UploadTask currentTask = task;
			if (existTask != null) {
				currentTask = existTask;
				if (isHighPriority) {
					tasks.remove(existTask);
					tasks.addFirst(existTask);
				}
			} else {
				if (isHighPriority) {
					tasks.addFirst(task);
				} else {
					tasks.addLast(task);
				}
			}
			currentTask.prepare();

			queueSize = tasks.size();
			CallbackHolder.notifyCallback(queueSize,uploadingPaths.size());
			
			task = currentTask;
		}

		// Attach and submit run on the reused task when one existed, so the caller's new instance
		// is then discarded.
		task.attach(this);
		submitPending(); // 提交任务，立即执行
	}

   /**
    * Drops at most one terminal task first, so further terminal tasks still count.
    */
   public int getTaskCount() {
        removeFinished();
        return tasks == null ? 0 : tasks.size();
    }

	public void clear() {
		// Clearing started stops onTaskFinished from submitting more work when running jobs end.
		started = false;
		if (tasks != null) {
			synchronized (tasks) {
				if (tasks != null) {
					Iterator itr = tasks.iterator();
					while (itr.hasNext()) {
						UploadTask t = (UploadTask) itr.next();
						t.cancel();
					}
				}
				tasks.clear();
				queueSize = tasks.size();
			}
		}else{
			queueSize = 0;
		}
		if(uploadingPaths != null){
			uploadingPaths.clear();
		}
		CallbackHolder.notifyCallback(queueSize,0);
	}
}
