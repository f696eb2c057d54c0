/*
 * Unchecked exception carrying the upload task that found no network connection.
 */
package com.dalrifen.babyshow.upload;

@SuppressWarnings("serial")
class NetworkUnavailableException extends RuntimeException {
    final PhotoUploadTask task;
    NetworkUnavailableException(PhotoUploadTask task) {
        this.task = task;
    }
}
