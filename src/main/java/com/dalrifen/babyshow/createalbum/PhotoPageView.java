/*
 * GL root pane for PhotoPage. Layout gives the whole pane to the viewer and resets the GlLock
 * offset to zero. Each frame starts by clearing the buffer. Layout reads owner.viewer, so it
 * relies on onStateChanged having run.
 */
package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.ui.ContentPane;
import com.dalrifen.babyshow.ui.GLCanvas;
import com.dalrifen.babyshow.ui.GlLock;

class PhotoPageView extends ContentPane {
    final PhotoPage owner;

    PhotoPageView(final PhotoPage owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        owner.viewer.layout(0, 0, i2 - i, i3 - i1);
        GlLock.getInstance(owner.host).setOffset(0, 0);
    }

    @Override
    protected void renderBackground(GLCanvas canvas) {
        canvas.clearBuffer();
    }
}
