package com.dalrifen.babyshow.ui;

/**
 * The GL root as pages and activities see it: lock() and unlock() hold off the GL thread while
 * the UI thread changes what it draws, queueTask runs work on the GL thread between frames, and
 * setContentPane swaps the pane drawn.
 */
public interface ActivityTrace {

    public void lock();

    public void unlock();

    public void queueTask(GLTask task);

    public void setContentPane(ContentPane contentPane);
}
