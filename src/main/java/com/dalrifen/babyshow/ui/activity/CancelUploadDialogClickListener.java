/*
 * Dialog button listener that asks the upload activity to dismiss its confirm dialog, whichever
 * button it is attached to.
 */
package com.dalrifen.babyshow.ui.activity;

import android.content.DialogInterface;

class CancelUploadDialogClickListener implements DialogInterface.OnClickListener {

    final UpLoadActivity owner;

    CancelUploadDialogClickListener(UpLoadActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismissConfirmDialog();
    }
}
