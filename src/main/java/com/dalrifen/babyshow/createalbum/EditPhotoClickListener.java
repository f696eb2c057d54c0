/*
 * Applies the viewer's current edit state to the photo shown in PhotoPage. It copies scale, centre
 * and rotation into both the preview and the item, marks the item edited with a new edited URI,
 * saves it and reloads the set adapter. It then warns when the network is 2G. It returns without
 * action unless there is a current item, that item is an EditablePhotoItem and the provider is a
 * PhotoSetDataAdapter.
 */
package com.dalrifen.babyshow.createalbum;

import android.content.Context;
import android.view.View;

import com.dalrifen.babyshow.R;
import com.dalrifen.babyshow.data.EditablePhotoItem;
import com.dalrifen.babyshow.data.MediaItem;
import com.dalrifen.babyshow.data.adapter.PhotoSetDataAdapter;
import com.dalrifen.babyshow.util.NetworkUtils;
import com.dalrifen.babyshow.util.ToastHelper;

class EditPhotoClickListener implements View.OnClickListener {
    final PhotoPage owner;

    EditPhotoClickListener(final PhotoPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MediaItem currentItem = owner.provider.getCurrentItem();
        if (currentItem == null)
            return;
        if (!(currentItem instanceof EditablePhotoItem))
            return;
        if (!(owner.provider instanceof PhotoSetDataAdapter))
            return;
        EditablePhotoItem imageItem = (EditablePhotoItem) currentItem;
        // The preview is pointed at the unedited original so that the copied edit values apply to
        // the full image.
        owner.preview.setOriginalSource(imageItem.getOriginalUri());
        // Each chained assignment writes the viewer's value into the preview first and then the
        // item, so both hold the same edit values.
        imageItem.scale = owner.preview.scale = owner.viewer.getEditState().scale;
        imageItem.centerX = owner.preview.centerX = owner.viewer.getEditState().centerX;
        imageItem.centerY = owner.preview.centerY = owner.viewer.getEditState().centerY;
        imageItem.rotation = owner.preview.rotation = owner.viewer.getEditState().rotation;
        imageItem.edited = true;
        imageItem.setEditedUri(imageItem.buildEditedUri());
        imageItem.setState(0);
        imageItem.saveEdit();
        ((PhotoSetDataAdapter) owner.provider).reload();
        // The warning comes last and does not undo or block the saved edit.
        if (NetworkUtils.is2GNetwork((Context) owner.host)) {
            ToastHelper.getInstance().show(R.string.warm_prompt_for_2G_or_3G);
        }
    }
}
