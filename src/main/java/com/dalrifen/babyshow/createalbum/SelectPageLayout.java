/*
 * Root pane of the selection page. It sizes the indicator view and the grid on layout, records the
 * content area on the page, and draws every child under a matrix built around the pane's center
 * with the page's negated angle.
 */
package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.ContentPane;
import com.dalrifen.babyshow.ui.GLCanvas;
import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.util.DisplayUtils2;

class SelectPageLayout extends ContentPane {
    
    final SelectPage page;

    private float[] matrix = new float[16];

    SelectPageLayout(SelectPage selectPage) {
        page = selectPage;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        page.layoutView.layout(0, 0, right - left, bottom - top);
        page.contentTop = page.host.getResources().getDimensionPixelSize(R.dimen.photo_page_top_height);
        int bottomHeight = page.host.getResources().getDimensionPixelSize(
            R.dimen.photo_page_bottom_height);
        page.contentHeight = bottom - top - bottomHeight;
        page.contentWidth = right - left;
        page.gridView.setSlotRenderer(page.gridLayout);
        // The grid runs from contentTop down to contentHeight; for example, a 1920 px pane with a
        // 150 px bottom bar gives 1770.
        page.gridView.layout(0, page.contentTop, page.contentWidth, page.contentHeight);
        DisplayUtils2.buildOrthoMatrix(matrix, (right - left) / 2, (bottom - top) / 2, -page.rotationAngle);
        // The shared GlLock receives the same top offset the grid was laid out with.
        GlLock.getInstance(page.host).setOffset(0, page.contentTop);
    }

    @Override
    protected void render(GLCanvas canvas) {
        // State is saved before the matrix is applied and restored after the children draw, so the
        // matrix does not carry into later drawing.
        canvas.save(4);
        canvas.multiplyMatrix(matrix, 0);
        super.render(canvas);
        canvas.restore();
    }

}
