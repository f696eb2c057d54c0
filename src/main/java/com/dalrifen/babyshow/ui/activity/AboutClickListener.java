/*
 * Opens AboutActivity from the MoreActionActivity this listener holds, starting an explicit intent
 * on each click of the view it is attached to.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final MoreActionActivity activity;

    AboutClickListener(MoreActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
