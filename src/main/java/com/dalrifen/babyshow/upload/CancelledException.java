/*
 * Unchecked exception carrying the upload task whose run was cancelled.
 */
package com.dalrifen.babyshow.upload;

@SuppressWarnings("serial")
class CancelledException extends RuntimeException {
    final PhotoUploadTask task;
    CancelledException(PhotoUploadTask task) {
        this.task = task;
    }
}
