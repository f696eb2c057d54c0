/*
 * Back button handler for PhotoPage. It calls register, which stores the current item's position
 * in GlLock before the base register.
 */
package com.dalrifen.babyshow.createalbum;

import android.view.View;

class PhotoPageBackClickListener implements View.OnClickListener {
    final PhotoPage owner;

    PhotoPageBackClickListener(final PhotoPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.register();
    }
}
