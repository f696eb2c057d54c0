/*
 * Span lookup for MorePhotoActivity's grid that gives every position a single span, so each item
 * takes one column.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.GridLayoutManager;

class MorePhotoSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final MorePhotoActivity activity;

    MorePhotoSpanLookup(MorePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int paramInt) {
        return 1;
    }
}
