/*
 * GL content pane for CreatePage. On layout it gives the media loader the whole pane and places
 * the album grid below a top offset. It also builds an orthographic matrix centred on the pane and
 * stores the same offset in the shared GlLock. Render applies that matrix around the normal child
 * rendering.
 */
package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.ui.ContentPane;
import com.dalrifen.babyshow.ui.GLCanvas;
import com.dalrifen.babyshow.ui.GlLock;
import com.dalrifen.babyshow.util.DisplayUtils2;

class PhotoGlView extends ContentPane {
    final CreatePage owner;

    PhotoGlView(final CreatePage owner) {
        super();
        this.owner = owner;
    }

    private float[] matrix = new float[16];

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // The parameters are the pane's left, top, right and bottom, so i2 - i is its width and i3
        // - i1 its height.
        owner.mediaLoader.layout(0, 0, i2 - i, i3 - i1);
        if (owner.returnToAlbumList) {
            // When returning to the album list, the grid starts at the very top. Otherwise it is
            // pushed down by the landscape row height.
            owner.selectionLimit = 0;
        } else {
            owner.selectionLimit = owner.host.getResources().getDimensionPixelSize(R.dimen.album_row_height_landscape);
        }
        // The names are crossed. thumbWidth receives the pane height minus the label offset, and
        // thumbHeight receives the pane width. The layout call below uses them in that order as
        // right and bottom.
        owner.thumbWidth = i3 - i1
                - owner.host.getResources().getDimensionPixelSize(R.dimen.album_slot_label_offset);
        owner.thumbHeight = i2 - i;
        owner.albumAdapter.setSlotRenderer(owner.viewAdapter);
        owner.albumAdapter.layout(0, owner.selectionLimit, owner.thumbHeight, owner.thumbWidth);
        DisplayUtils2.buildOrthoMatrix(matrix, (i2 - i) / 2, (i3 - i1) / 2, -owner.density);
        // The GlLock offset matches the grid's top, so positions stored there line up with the
        // grid.
        GlLock.getInstance(owner.host).setOffset(0, owner.selectionLimit);
    }

    @Override
    protected void render(GLCanvas canvas) {
        // Saving before the multiply lets restore remove the matrix once the children have
        // rendered.
        canvas.save(4);
        canvas.multiplyMatrix(matrix, 0);
        super.render(canvas);
        canvas.restore();
    }
}
