/*
 * Turns PhotoPage's UI messages into calls on that page: -1 shows the bottom menu, 2 dismisses it
 * and opens the album list, 5 toggles the controls, and 6 hides them when they are shown. Any
 * other what throws an AssertionError, so only these codes may be sent here.
 */
package com.dalrifen.babyshow.createalbum;

import android.os.Message;

import com.dalrifen.babyshow.ui.ActivityTrace;
import com.dalrifen.babyshow.ui.UploadProgressHandler;

class DialogHandler extends UploadProgressHandler {
    final PhotoPage page;

    DialogHandler(PhotoPage previewPage, ActivityTrace appStateHost) {
        super(appStateHost);
        this.page = previewPage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                this.page.bottomMenu.show();
                return;
            case 2:
                this.page.bottomMenu.dismiss();
                this.page.openAlbumList();
                return;
            case 5:
                this.page.toggleControls();
                return;
            case 6:
                if (this.page.controlsShown) {
                    this.page.hideControls();
                    // Other queued hide messages are dropped once the controls are hidden.
                    this.page.handler.removeMessages(6);
                    return;
                }
                return;
            default:
                throw new AssertionError(msg.what);
        }
    }
}
