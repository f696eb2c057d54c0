/*
 * Opaque key tying an upload task to the queue that attached it.
 */
package com.dalrifen.babyshow.upload;

class TaskKeyImpl implements TaskKey {
    final PhotoUploadTask task;

    private final TaskHost taskHost;
    TaskKeyImpl(PhotoUploadTask task, TaskHost taskHost) {
        this.task = task;
        this.taskHost = taskHost;
    }
}
