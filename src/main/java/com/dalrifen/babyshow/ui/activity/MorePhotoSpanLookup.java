package com.dalrifen.babyshow.ui.activity;

import android.support.v7.widget.ak;

class MorePhotoSpanLookup extends ak {
    final MorePhotoActivity activity;

    MorePhotoSpanLookup(MorePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Every position returns 1, whatever its index.
     */
    @Override
    public int a(int paramInt) {
        return 1;
    }
}
