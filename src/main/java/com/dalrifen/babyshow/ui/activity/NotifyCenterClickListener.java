/*
 * Click handler that jumps NotifyCenterActivity's list back to its first item with
 * scrollToPosition, which does not animate.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class NotifyCenterClickListener implements View.OnClickListener {
    final NotifyCenterActivity activity;

    NotifyCenterClickListener(NotifyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.recyclerView.scrollToPosition(0);
    }
}
