/*
 * Forwards upload progress to the task and records the fraction in PhotoUploader.lastProgress;
 * only the first report is logged.
 */
package com.dalrifen.babyshow.upload;

import com.dalrifen.babyshow.util.JobContext;
import com.dalrifen.babyshow.util.AppLog;

class TaskProgressListener implements ProgressListener {
    final PhotoUploadTask task;
    private final JobContext jc;
    boolean reported;
    TaskProgressListener(PhotoUploadTask task, JobContext jc) {
        this.task = task;
        this.jc = jc;
        this.reported = false;
    }
    public void onProgress(long completed, long total) {
        if (!reported) {
            reported = true;
            AppLog.logInfo("UploadTask","upload process: " + task.photo + " "
                    + completed + "/" + total);
        }
        // Double division, so 512 of 2048 gives 0.25; ensureCanUpload afterwards throws when the
        // task was cancelled or the network dropped.
        PhotoUploader.lastProgress = (float) ((double) completed / total);
        task.publishProgress(completed, total);
        task.ensureCanUpload(jc);
    }
}
