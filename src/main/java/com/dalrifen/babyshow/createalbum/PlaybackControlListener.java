/*
 * Reacts to the control bar on PhotoPage. Showing it sets top and bottom bar visibility to false,
 * marks the controls shown, schedules the auto-hide and shows the info view once loading has
 * finished. Each update shows or hides the info view for the current item.
 */
package com.dalrifen.babyshow.createalbum;

import com.dalrifen.babyshow.data.EditablePhotoItem;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.ui.ControlBarListener;

class PlaybackControlListener implements ControlBarListener {
    final PhotoPage page;

    PlaybackControlListener(PhotoPage previewPage) {
        this.page = previewPage;
    }

    @Override
    public void onShow() {
        this.page.barManager.setTopVisible(0, false);
        if (PhotoPage.openAction != 0) {
            this.page.barManager.setBottomVisible(0, false);
        } else {
            this.page.barManager.setBottomVisible(0, false);
        }
        // controlsShown is the flag DialogHandler checks before it hides the controls.
        this.page.controlsShown = true;
        this.page.scheduleAutoHide();
        if (!this.page.provider.isLoading()) {
            this.page.provider.getCurrentItem();
            if (this.page.infoView != null) {
                this.page.infoView.setVisibility(0);
            }
        }
    }

    @Override
    public void onUpdate() {
        // Nothing happens when the page has no info view.
        if (this.page.infoView != null) {
            MediaItem curr = this.page.provider.getCurrentItem();
            // The info view shows only for an editable photo with details. Anything else, including
            // null, hides it.
            if ((curr instanceof EditablePhotoItem) && ((EditablePhotoItem) curr).hasDetails) {
                this.page.infoView.setVisibility(0);
                this.page.showPhotoInfo((EditablePhotoItem) curr);
                return;
            }
            this.page.infoView.setVisibility(8);
        }
    }
}
