/*
 * Timed animation that also draws on a GLCanvas and reports a kind.
 */
package com.dalrifen.babyshow;

import com.dalrifen.babyshow.ui.GLCanvas;

public abstract class SceneAnimation extends TimedAnimation {
    public abstract void render(GLCanvas canvas);
    public abstract int getKind();
}
