/*
 * Dialog button listener that clears the upload activity's upload list when clicked.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

class RetryDialogClickListener implements DialogInterface.OnClickListener {

    final UpLoadActivity owner;

    RetryDialogClickListener(UpLoadActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.clearUploadList();
    }
}
