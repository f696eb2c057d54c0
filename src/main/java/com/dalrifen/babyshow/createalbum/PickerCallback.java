/*
 * Feeds selection and loading events from the data loader into PhotoPage. onSelect keeps the
 * page's index and result intent current and sets the page's result again on every change.
 * onConfirm leaves immersive mode and shows the current item once loading has finished.
 */
package com.dalrifen.babyshow.createalbum;

import android.app.Activity;

import com.dalrifen.babyshow.data.EditablePhotoItem;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.MediaPath;
import com.dalrifen.babyshow.data.loader.DataListener;
import com.dalrifen.babyshow.util.DisplayUtils2;

class PickerCallback implements DataListener {
    final PhotoPage page;

    PickerCallback(PhotoPage previewPage) {
        this.page = previewPage;
    }

    @Override
    public void onSelect(int id, MediaPath path) {
        this.page.index = id;
        // index-hint is the same key that CreateAlbumPage.onResult reads.
        this.page.resultIntent.putExtra("index-hint", id);
        if (path != null) {
            this.page.resultIntent.putExtra("media-item-path", path.toString());
            MediaItem item = this.page.provider.getCurrentItem();
            if (item != null) {
                // Photo details show only while the page is resumed; the item becomes current
                // either way.
                if ((item instanceof EditablePhotoItem) && this.page.resumed) {
                    this.page.showPhotoInfo((EditablePhotoItem) item);
                }
                this.page.setCurrentItem(item);
            }
        } else {
            // A null path removes the earlier item path, so the result names no item.
            this.page.resultIntent.removeExtra("media-item-path");
        }
        // The result is set again after each selection, so the latest selection is the one that
        // holds.
        this.page.resultIntent.putExtra("select-path", this.page.selectedItems);
        this.page.setResult(-1, this.page.resultIntent);
    }

    @Override
    public void onProgress(long onProgress, boolean isDelete) {
    }

    @Override
    public void onConfirm() {
        DisplayUtils2.setImmersive((Activity) this.page.host, false);
        // While still loading, a resumed page registers itself with the activity helper instead of
        // showing an item.
        if (!this.page.provider.isLoading()) {
            MediaItem item = this.page.provider.getCurrentItem();
            if (item != null) {
                if ((item instanceof EditablePhotoItem) && this.page.resumed) {
                    this.page.showPhotoInfo((EditablePhotoItem) item);
                }
                this.page.setCurrentItem(item);
            }
        } else if (this.page.resumed) {
            this.page.host.getActivityHelper().register(this.page);
        }
    }

    @Override
    public void onCancel() {
    }
}
