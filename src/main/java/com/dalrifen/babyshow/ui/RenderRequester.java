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
        root.glLock.lock();
        try {
            if (!task.onIdle(root.canvas, root.renderPending))
                return;
        } finally {
            root.glLock.unlock();
        }
        // the task wants another turn: after the next frame if one is waiting, else now
        synchronized (root.pendingTasks) {
            root.pendingTasks.addLast(task);
            if (!root.renderPending)
                request();
        }
    }
}
