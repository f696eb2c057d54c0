/*
 * Logs the click and hands it to PhotoPage.previewSelected, which opens the album preview for the
 * photos still checked.
 */
package com.dalrifen.babyshow.createalbum;

import android.view.View;

import com.dalrifen.babyshow.util.AppLog;

class PreviewAlbumClickListener implements View.OnClickListener {
    final PhotoPage owner;

    PreviewAlbumClickListener(final PhotoPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppLog.logInfo("Photo", "PreviewAlbum");
        owner.previewSelected();
    }
}
