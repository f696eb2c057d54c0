package com.dalrifen.babyshow.ui;

/**
 * Work queued on the GL root; it runs on the GL thread under the render lock when no frame is
 * waiting. Returning true queues it again.
 */
public interface GLTask {

    public boolean onIdle(GLCanvas canvas, boolean renderRequested);
}
