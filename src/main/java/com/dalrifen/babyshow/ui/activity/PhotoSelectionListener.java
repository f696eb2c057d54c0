/*
 * Keeps PhotoManagerActivity's selected-photo map, keyed by photo id, in step with the photo list.
 * A click toggles one photo, select-all replaces the map, and each change updates the toolbar
 * label and the bottom bar. Photos arrive inside Bundles under the key data_uriimage.
 */
package com.dalrifen.babyshow.ui.activity;

import android.os.Bundle;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.model.Photo;

import java.util.ArrayList;

class PhotoSelectionListener implements PhotoSelectionCallback {
    final PhotoManagerActivity activity;

    PhotoSelectionListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        activity.updateBottomBar();
    }

    @Override
    public void onPhotoClicked(Bundle bundle, int selectedCount) {
        if (null != bundle && bundle.containsKey("data_uriimage")) {
            Photo photo = bundle.getParcelable("data_uriimage");
            // A click toggles the photo: an id already present is removed, otherwise it is added,
            // so a second click on the same photo deselects it.
            if (activity.selectedPhotos.containsKey(photo.getId())) {
                activity.selectedPhotos.remove(photo.getId());
            } else {
                activity.selectedPhotos.put(photo.getId(), photo);
            }
        }
        activity.selectedCount = selectedCount;
        // Select-all is offered while fewer photos are selected than selectedCount; e.g. 3 of 5
        // shows select_all, and 5 of 5 shows select_cancel.
        if (activity.selectedPhotos.size() < activity.selectedCount) {
            activity.toolbar.setActionText(R.string.select_all);
        } else {
            activity.toolbar.setActionText(R.string.select_cancel);
        }
        activity.updateBottomBar();
    }

    @Override
    public void onSelectAll(ArrayList list) {
        // Clearing first means a null or empty list deselects everything.
        activity.selectedPhotos.clear();
        if (list != null && list.size() > 0) {
            // The first entry of the list is skipped
            for (int i = 1; i < list.size(); i++) {
                Photo photo = (Photo) list.get(i);
                activity.selectedPhotos.put(photo.getId(), photo);
            }
            activity.toolbar.setActionText(R.string.select_cancel);
            // The count leaves out the skipped entry: a list of 5 selects 4 photos and sets the
            // count to 4.
            activity.selectedCount = list.size() - 1;
        } else {
            activity.toolbar.setActionText(R.string.select_all);
        }
        activity.updateBottomBar();
    }

    @Override
    public boolean isSelected(Bundle bundle) {
        if (null != bundle && bundle.containsKey("data_uriimage")) {
            Photo photo = bundle.getParcelable("data_uriimage");
            if (activity.selectedPhotos.containsKey(photo.getId())) {
                return true;
            }
        }
        return false;
    }
}
