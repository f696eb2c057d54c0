/*
 * Draws CreateAlbumPage's content under a projection matrix that is rebuilt at each layout,
 * centred on the pane and set back by the page's centerOffset, and stretches mediaAdapter over the
 * whole pane.
 */
package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.ui.ContentPane;
import com.dalrifen.babyshow.ui.GLCanvas;
import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.util.DisplayUtils2;

class PreviewRenderer extends ContentPane {
    final CreateAlbumPage page;
    private float[] matrix;

    PreviewRenderer(CreateAlbumPage page) {
        matrix = new float[16];
        this.page = page;
    }

    @Override
    protected void onDraw(GLCanvas canvas) {
        // The saved canvas state is restored after the children draw, so the matrix applies only
        // inside this pane.
        canvas.save(4);
        canvas.multiplyMatrix(matrix, 0);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        page.mediaAdapter.layout(0, 0, right - left, bottom - top);
        // For a 1080 by 1920 pane the centre passed is 540, 960; odd sizes round down, because the
        // halves are integer divisions.
        DisplayUtils2.buildOrthoMatrix(this.matrix, (right - left) / 2, (bottom - top) / 2, -page.centerOffset);
        GlLock lock = GlLock.getInstance(page.host);
        lock.setOffset(0, 0);
    }
}
