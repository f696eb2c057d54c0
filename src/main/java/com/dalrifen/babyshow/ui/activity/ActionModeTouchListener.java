/*
 * On any touch of the members grid while edit mode is on, it leaves edit mode and consumes that
 * touch. Otherwise it returns false so the RecyclerView handles the touch as usual.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ActionModeTouchListener implements View.OnTouchListener {
    final AlbumMembersFragment fragment;

    ActionModeTouchListener(AlbumMembersFragment fragment) { this.fragment = fragment; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        if (fragment.editMode) {
            fragment.setEditMode(false);
            result = true;
        }
        return result;
    }
}
