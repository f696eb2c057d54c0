package com.dalrifen.babyshow.ui;

/**
 * Runs the root's queued GL tasks on the GL thread, one per turn, under the render lock. Callers
 * hold the task list's lock when they call request().
 */
class RenderRequester implements Runnable {
    private final GLRootView root;
    private boolean queued = false;

    RenderRequester(GLRootView root) {
        this.root = root;
    }

    void request() {
        if (queued)
            return;
        queued = true;
        root.queueEvent(this);
    }

    @Override
    public void run() {
        GLTask task;
        synchronized (root.pendingTasks) {
            queued = false;
            if (root.pendingTasks.isEmpty())
                return;
            task = (GLTask) root.pendingTasks.removeFirst();
        }
        boolean again;
        root.glLock.lock();
        try {
            again = task.onIdle(root.canvas, root.renderPending);
        } finally {
            root.glLock.unlock();
        }
        // queued tasks, this one too if it wants another turn, run after the next frame if one is waiting, else now
        synchronized (root.pendingTasks) {
            if (again)
                root.pendingTasks.addLast(task);
            if (!root.renderPending && !root.pendingTasks.isEmpty())
                request();
        }
    }
}
