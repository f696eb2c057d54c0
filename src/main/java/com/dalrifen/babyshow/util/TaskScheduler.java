package com.dalrifen.babyshow.util;

/**
 * The application's queue for background jobs that must not run all at once. GalleryAppImpl
 * starts it when the process starts.
 */
public class TaskScheduler {
    private static TaskScheduler instance;
    private JobQueue queue;

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public synchronized void start() {
        if (queue == null) {
            queue = new JobQueue(new TaskExecutor("scheduler", 1), 1);
        }
    }
}
