/*
 * Passes a click on PhotoPage's bottom-bar label to PhotoPage.addSelected, which uploads the
 * photos still checked.
 */
package com.dalrifen.babyshow.createalbum;

import android.view.View;

class AddPhotosClickListener implements View.OnClickListener {
    final PhotoPage owner;

    AddPhotosClickListener(final PhotoPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.addSelected();
    }
}
