/*
 * Click handler that only dismisses the more-options dialog of the TimelineAdapter it was built
 * with, touching no other state.
 */
package com.dalrifen.babyshow.ui.activity.adapter;

import android.view.View;

/**
 * Listener that handles "Dismiss" action.
 */
class DismissListener implements View.OnClickListener {

    final TimelineAdapter controller;

    DismissListener(TimelineAdapter controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.moreOptionsDialog.dismiss();
    }
}
