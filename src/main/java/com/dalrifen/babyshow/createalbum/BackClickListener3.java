package com.dalrifen.babyshow.createalbum;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final PhotoPage owner;

    BackClickListener3(final PhotoPage owner) {
        this.owner = owner;
    }

    /**
     * Back goes through register, which stores the current item's transform first.
     */
    @Override
    public void onClick(View view) {
        owner.register();
    }
}
