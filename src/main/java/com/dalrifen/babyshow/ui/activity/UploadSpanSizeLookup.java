/*
 * Span lookup that gives every grid position a single span, so each item fills one column.
 */
package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.GridLayoutManager;

class UploadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final UpLoadActivity owner;

    UploadSpanSizeLookup(UpLoadActivity activity) {
        this.owner = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
