/*
 * Click listener that shows the upload activity's confirm dialog.
 */
package com.dalrifen.babyshow.ui.activity;

import android.view.View;

class RetryUploadClickListener implements View.OnClickListener {

    final UpLoadActivity owner;

    RetryUploadClickListener(UpLoadActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showConfirmDialog();
    }
}
